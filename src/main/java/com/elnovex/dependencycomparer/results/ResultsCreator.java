/*
 * Builds one Entry per BendComponent in dataObjects, lining up its direct dependencies, flattened
 * dependencies, externals and pom dependencies as Lines, then storing Validator's verdict on it.
 * Lines are built in a fixed order in which each stage matches against a field an earlier stage
 * set, appending a new Line when nothing matches. Results go into the static entryResults that
 * EntryViewCreator reads, so dataObjects must be set before createResults is called.
 */
package com.elnovex.dependencycomparer.results;

import com.elnovex.dependencycomparer.componentxml.BendComponent;
import com.elnovex.dependencycomparer.componentxml.StartDialogComponentsViewerDlg;
import com.elnovex.dependencycomparer.externals.ExternalsParser;
import com.elnovex.dependencycomparer.pomxml.PomDependency;
import com.elnovex.dependencycomparer.pomxml.PomParser;
import com.elnovex.dependencycomparer.pomxml.PomReader;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ResultsCreator {

	
	/**
	 * Must be assigned before createResults; a null value makes its loop throw.
	 */
	public static List<BendComponent> dataObjects;
	/**
	 * Static; every createResults starts it empty, so a reload replaces the entries.
	 */
	public static List<Entry> entryResults = new ArrayList<Entry>();
	/**
	 * Text of the placeholder pom dependency shown for components whose BendName is empty.
	 */
	private static final String noBendNameCommentArtifactId = "No BendName declared in components.xml";
	private static final String noBendNameCommentGroupId = "svn://svnhost.example/Bend2.0/IWFComponent/\nall_components/components.xml";
	private static final String noBendNameCommentVersion = "Ignore this if wanted";
	
	//Gathers required data and calls Validator on it
	public void createResults() {
		entryResults.clear();
		for(BendComponent currentObject : dataObjects){
			Entry tempEntry = new Entry();
			List<Line> tempLines = new ArrayList<Line>();
			
			//Getting dependencies
			ArrayList<String> externals = gatherExternals(currentObject);
			List<BendComponent> allDependencies = gatherAllDependencies(currentObject);
			List<BendComponent> directDependencies = currentObject.getDependencies();
			// The returned list replaces allDependencies; addPomDependencys later compares pom
			// artifact IDs with getArtifactId of these components, so this must run before
			// addData.
			allDependencies = addArtifactIds(allDependencies);
			List<PomDependency> pomDependencies = new ArrayList<PomDependency>();
			// Only an empty BendName takes the else branch; the entry is marked noPom, which makes
			// Validator skip the pom check, and the placeholder becomes its only pom dependency.
			if(!"".equals(currentObject.getBendName())) {
				pomDependencies = gatherPomDependencies(currentObject);
			} else {
				tempEntry.setNoPom(true);
				addNoBendNameComment(pomDependencies);
			}
			
			tempEntry.setId(currentObject.getId());
			
			tempLines = addData(tempLines, externals, allDependencies, directDependencies, pomDependencies);
			tempEntry.setLines(tempLines);
			tempEntry.setCorrect(validateTempEntry(tempEntry));
			entryResults.add(tempEntry);
		}	
	}
	
	//Adds a Comment, if no BendName is declared
	private void addNoBendNameComment(List<PomDependency> pomDependencies) {
		PomDependency tmpPomDep = new PomDependency();
		tmpPomDep.setArtifactId(noBendNameCommentArtifactId);
		tmpPomDep.setGroupId(noBendNameCommentGroupId);
		tmpPomDep.setVersion(noBendNameCommentVersion);
		
		pomDependencies.add(tmpPomDep);
	}
	
	
	private boolean validateTempEntry(Entry tempEntry) {
		Validator validator = new Validator();
		return validator.validateEntry(tempEntry);
	}
	
	//This finds the dependencies in the according pom file
	private List<PomDependency> gatherPomDependencies(BendComponent currentObject) {
		PomParser pomParser = new PomParser();
		return pomParser.getPomDependencys(currentObject.getBendName());
	}
	
	private List<BendComponent> addArtifactIds(List<BendComponent> allDependencies) {
		PomReader pomReader = new PomReader();
		return pomReader.findArtifactIds(allDependencies);
	}
	
	//Gathers all needed dependencies
	private List<BendComponent> gatherAllDependencies(BendComponent currentObject) {
		StartDialogComponentsViewerDlg viewer = new StartDialogComponentsViewerDlg();
		// Takes the viewer's flat dependency list and drops repeats before matching.
		return cleanDuplicateDependencies(viewer.getFlatDep(null, currentObject));
	}
	
	//Gathers all needed externals
	private ArrayList<String> gatherExternals(BendComponent currentObject) {
		ExternalsParser externalsParser = new ExternalsParser();
		return externalsParser.getExternals(currentObject.getId());
	}
	
	//Combines the gathered data into lines
	private List<Line> addData(List<Line> tempLines, ArrayList<String> externals, List<BendComponent> allDependencies, List<BendComponent> directDependencies, List<PomDependency> pomDependencies) {
		// Order matters: all dependencies match on the direct dependency's id, while externals and
		// pom dependencies match on the all dependency's fields, so each stage needs the one
		// before it.
		tempLines = addDirectDependencies(directDependencies, tempLines);
		tempLines = addAllDependencies(allDependencies, tempLines);
		tempLines = addExternals(externals, tempLines);
		tempLines = addPomDependencys(pomDependencies, tempLines);
		
		return tempLines;
	}
	
	//Adds direct dependencies into the lines
	private List<Line> addDirectDependencies(List<BendComponent> directDependencies, List<Line> tempLines) {
		for(BendComponent dDep : directDependencies) {
			Line tempLine = new Line();
			tempLine.setDirectDependency(dDep);
			tempLines.add(tempLine);
		}
		
		return tempLines;
	}
	
	//Adds all dependencies to corresponding lines
	private List<Line> addAllDependencies(List<BendComponent> allDependencies, List<Line> tempLines) {
		// Each item goes to the first Line whose direct dependency has the same id, else to a new
		// Line appended when the scan reaches the last index. For lines [A, B] and item C, x=0 and
		// x=1 miss and a third Line [all C] is added; item B lands on the second Line.
		for(BendComponent aDep : allDependencies) {
			// With no line yet the loop below does not run, so the item gets its own line here.
			if(tempLines.isEmpty()) {
				Line newLine = new Line();
				newLine.setAllDependency(aDep);
				tempLines.add(newLine);
				continue;
			}
			for(int x = 0; x < tempLines.size(); x++) {
				Line currentLine = tempLines.get(x);
				
				try {
					if(Objects.equals(currentLine.getDirectDependency().getId(), aDep.getId())) {
						tempLines.get(x).setAllDependency(aDep);
						break;
						
					} else if(x == tempLines.size() - 1) {
						Line newLine = new Line();
						newLine.setAllDependency(aDep);
						tempLines.add(newLine);
						// Breaking right after the append stops the loop from visiting the Line it
						// just added, since size() has grown.
						break;
					}
				} catch (NullPointerException e) {
					if(x == tempLines.size() - 1) {
						Line newLine = new Line();
						newLine.setAllDependency(aDep);
						tempLines.add(newLine);
						break;
					}
				}
			}
		}
		
		return tempLines;
	}
	
	//Adds pom dependencies to corresponding lines
	private List<Line> addPomDependencys(List<PomDependency> pomDependencies, List<Line> tempLines) {
		for(PomDependency pDep : pomDependencies) {
			// With no line yet the loop below does not run, so the item gets its own line here.
			if(tempLines.isEmpty()) {
				Line newLine = new Line();
				newLine.setPomDependency(pDep);
				tempLines.add(newLine);
				continue;
			}
			for(int x = 0; x < tempLines.size(); x++) {
				Line currentLine = tempLines.get(x);
				
				try {
					// Matches on artifact id; a Line with no all dependency, or one whose artifact
					// id is null, throws and is handled as a miss.
					if(currentLine.getAllDependency().getArtifactId().equals(pDep.getArtifactId())) {
						tempLines.get(x).setPomDependency(pDep);
						break;
						
					} else if(x == tempLines.size() - 1) {
						Line newLine = new Line();
						newLine.setPomDependency(pDep);
						tempLines.add(newLine);
						break;
					}
				} catch (NullPointerException e) {
					if(x == tempLines.size() - 1) {
						Line newLine = new Line();
						newLine.setPomDependency(pDep);
						tempLines.add(newLine);
						break;
					}
				}
			}
		}
		
		return tempLines;
	}
	
	//Adds externals to corresponding lines
	private List<Line> addExternals(ArrayList<String> externals, List<Line> tempLines) {
		// A null externals list throws on iteration and is swallowed here, so the lines come back
		// unchanged.
		try {
			for(String ext : externals) {
				if(tempLines.isEmpty()) {
					Line newLine = new Line();
					newLine.setExternal(ext);
					tempLines.add(newLine);
					continue;
				}
				for(int x = 0; x < tempLines.size(); x++) {
					Line currentLine = tempLines.get(x);
					
					try {
						// Only the component id is lowercased, so an external matches only when it
						// is already lowercase, for example id CoreLib with external corelib.
						if(currentLine.getAllDependency().getId().toLowerCase().equals(ext)) {
							tempLines.get(x).setExternal(ext);
							break;
							
						} else if(x == tempLines.size() - 1) {
							Line newLine = new Line();
							newLine.setExternal(ext);
							tempLines.add(newLine);
							break;
						}
					} catch (NullPointerException e) {
						if(x == tempLines.size() - 1) {
							Line newLine = new Line();
							newLine.setExternal(ext);
							tempLines.add(newLine);
							break;
						}
					}
				}
			}
		} catch (Exception e) {}
		
		return tempLines;
	}
	
	//Removes duplicates
	public List<BendComponent> cleanDuplicateDependencies(List<BendComponent> allDependencies){
		List<BendComponent> allNonDuplicateDependencies = new ArrayList<BendComponent>();
		
		for(BendComponent currentDependency : allDependencies){
			if(!allNonDuplicateDependencies.contains(currentDependency)){
				allNonDuplicateDependencies.add(currentDependency);
			}
		}
		
		return allNonDuplicateDependencies;
	}
	
}
