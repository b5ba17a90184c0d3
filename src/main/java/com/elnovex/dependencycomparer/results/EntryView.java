/*
 * Holds one entry's results as display strings for a table row. Every text field except id is a
 * column built by EntryViewCreator as newline-terminated rows, one per Line of the entry, so row n
 * of each column describes the same Line; isCorrect carries the Validator result.
 */
package com.elnovex.dependencycomparer.results;

//A View of an Entry for output
public class EntryView {
	private String id;
	private String directDependencies;
	private String artifactIds;
	private String groupIds;
	private String versions;
	private String allDependencies;
	private String externals;
	/**
	 * Read through isCorrect() and written through setCorrect(), the bean pair for a boolean
	 * property.
	 */
	private boolean isCorrect;
	
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getDirectDependencies() {
		return directDependencies;
	}
	public void setDirectDependencies(String directDependencies) {
		this.directDependencies = directDependencies;
	}
	public String getArtifactIds() {
		return artifactIds;
	}
	public void setArtifactIds(String artifactIds) {
		this.artifactIds = artifactIds;
	}
	public String getGroupIds() {
		return groupIds;
	}
	public void setGroupIds(String groupIds) {
		this.groupIds = groupIds;
	}
	public String getVersions() {
		return versions;
	}
	public void setVersions(String versions) {
		this.versions = versions;
	}
	public String getAllDependencies() {
		return allDependencies;
	}
	public void setAllDependencies(String allDependencies) {
		this.allDependencies = allDependencies;
	}
	public String getExternals() {
		return externals;
	}
	public void setExternals(String externals) {
		this.externals = externals;
	}
	public boolean isCorrect() {
		return isCorrect;
	}
	public void setCorrect(boolean isCorrect) {
		this.isCorrect = isCorrect;
	}
	
	
	
}
