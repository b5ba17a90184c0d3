/*
 * Turns ResultsCreator.entryResults into EntryView rows and publishes them as a static JavaFX
 * ObservableList. Each build method walks an entry's lines in order and writes exactly one
 * newline-terminated row per Line, blank when that Line lacks the part, which keeps the columns
 * aligned. createEntryView reads the static results, so it shows current data only after
 * createResults has run.
 */
package com.elnovex.dependencycomparer.results;

import java.util.ArrayList;
import java.util.List;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;

public class EntryViewCreator {

	//Used to display results neatly
	public static ObservableList<EntryView> displayList;
	
	//Creates a nice tableview ready result of ResultsCreator
	public void createEntryView() {
		// Filled first as a plain list, then wrapped once into the observable list.
		List<EntryView> viewList = new ArrayList<EntryView>();
	
		for (Entry entry : ResultsCreator.entryResults) {
			EntryView tempEntryView = new EntryView();
			
			tempEntryView.setId(entry.getId());
			tempEntryView.setDirectDependencies(buildDirectDependencies(entry));
			tempEntryView.setArtifactIds(buildArtifactIds(entry));
			tempEntryView.setGroupIds(buildGroupIds(entry));
			tempEntryView.setVersions(buildVersions(entry));
			tempEntryView.setAllDependencies(buildAllDependencies(entry));
			tempEntryView.setExternals(buildExternals(entry));
			tempEntryView.setCorrect(entry.isCorrect());

			viewList.add(tempEntryView);
		}
		
		// Replaces displayList on every call, as createResults does entryResults.
		displayList = FXCollections.observableArrayList(viewList);
	}
	
	/**
	 * A Line without a direct dependency makes getDirectDependency().getId() throw, and the catch
	 * writes an empty row instead; for lines [direct A, pom-only P] the result is "A\n\n".
	 */
	public String buildDirectDependencies(Entry entry) {
		StringBuilder sb = new StringBuilder();
		for(Line line : entry.getLines()) {
			try {
				sb.append(line.getDirectDependency().getId());
				sb.append("\n");
			} catch(Exception e) {
				sb.append("\n");
			}
		}
		return sb.toString();
	}
	
	/**
	 * Same one-row-per-Line pattern as buildDirectDependencies, reading the pom dependency; a Line
	 * with no pom dependency gives a blank row.
	 */
	public String buildArtifactIds(Entry entry) {
		StringBuilder sb = new StringBuilder();
		for(Line line : entry.getLines()) {
			try {
				sb.append(line.getPomDependency().getArtifactId());
				sb.append("\n");
			} catch(Exception e) {
				sb.append("\n");
			}
		}
		return sb.toString();
	}

	public String buildGroupIds(Entry entry) {
		StringBuilder sb = new StringBuilder();
		for(Line line : entry.getLines()) {
			try {
				sb.append(line.getPomDependency().getGroupId());
				sb.append("\n");
			} catch(Exception e) {
				sb.append("\n");
			}
		}
		return sb.toString();
	}
	
	public String buildVersions(Entry entry) {
		StringBuilder sb = new StringBuilder();
		for(Line line : entry.getLines()) {
			try {
				sb.append(line.getPomDependency().getVersion());
				sb.append("\n");
			} catch(Exception e) {
				sb.append("\n");
			}
		}
		return sb.toString();
	}
	
	public String buildAllDependencies(Entry entry) {
		StringBuilder sb = new StringBuilder();
		for(Line line : entry.getLines()) {
			try {
				sb.append(line.getAllDependency().getId());
				sb.append("\n");
			} catch(Exception e) {
				sb.append("\n");
			}
		}
		return sb.toString();
	}
	
	public String buildExternals(Entry entry) {
		StringBuilder sb = new StringBuilder();
		for(Line line : entry.getLines()) {
			// Externals are plain strings, so a null check stands in for the catch used by the
			// other builders.
			String external = line.getExternal();
			if(external != null) {
				sb.append(line.getExternal());
				sb.append("\n");
			} else {
				sb.append("\n");
			}
		}
		return sb.toString();
	}
	
}
