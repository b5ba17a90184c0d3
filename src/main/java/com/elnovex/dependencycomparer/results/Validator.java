/*
 * Marks an entry correct only when both its pom check and its externals check pass, each failing
 * on the first bad Line.
 */
package com.elnovex.dependencycomparer.results;

//Validates if the dependencies of an entry are done correctly
public class Validator {

	//Basic pom dependencies that can be ignored
	private String[] basicPomDependencys = {"Api", "BendApplication", "BendCoreTestDependencies", "BendCore"};
	
	public boolean validateEntry(Entry entry) {	
		if(!validatePomDependencys(entry)) return false;
		if(!validateExternals(entry)) return false;
		
		return true;
	}
	
	private boolean validatePomDependencys(Entry entry) {
		if(entry.isNoPom()) return true;
		
		for(Line currentLine : entry.getLines()) {
			// A pom dependency with no matched all dependency fails the entry unless its artifact
			// id contains a basic name; the test is a case-sensitive substring, so BendCoreUtils
			// counts as basic.
			if(currentLine.getPomDependency() != null && currentLine.getAllDependency() == null && 
					isNotBasic(currentLine.getPomDependency().getArtifactId())) {
				return false;
			}
		}
		
		return true;
	}
	
	private boolean validateExternals(Entry entry) {
		for(Line currentLine : entry.getLines()) {
			// XOR: a Line fails when exactly one of all dependency and external is set; both or
			// neither pass.
			if(currentLine.getAllDependency() == null ^ currentLine.getExternal() == null) {
				return false;
			}
		}
		
		return true;
	}
	
	private boolean isNotBasic(String artifactId) {
		boolean notBasic = true;
		
		for(String basicPomDependency : basicPomDependencys) {
			if(artifactId.contains(basicPomDependency)) {
				notBasic = false;
				break;
			}
		}
		
		return notBasic;
	}
	
}
