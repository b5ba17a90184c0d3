package com.elnovex.dependencycomparer.pomxml;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the POM of an Bend and searches for dependencies to
 * other Bends.
 */
public class PomParser {

	/**
	 * Executes PomReader.readPom(bendName) and sorts out the result
	 * @param bendName
	 * @return pomDependencies sorted out
	 */
	public List<PomDependency> getPomDependencys(String bendName){
		PomReader pomReader = new PomReader();
		return sortOut(pomReader.readPom(bendName));
	}
	
	/**
	 * Double crosscheck for making sure, that only dependencies to bends or
	 * Errors are being handled.
	 * @param pomDependencies to parsed again
	 * @return list of pomDependencies
	 */
	public List<PomDependency> sortOut(List<PomDependency> pomDependencies){
		List <PomDependency> sortedPomDependencies = new ArrayList<PomDependency>();
		
		// An empty input gives an empty result. Only the first element is null-checked, so a null
		// later in the list would still throw.
		if(!pomDependencies.isEmpty() && pomDependencies.get(0)!=null){
			for(PomDependency pDep: pomDependencies){
				// Error placeholders from PomReader are kept by their artifactId "Error", so a
				// missing pom still shows up in the result.
				if(pDep.getGroupId().contains("com.elnovex.bend")||pDep.
						getArtifactId().contains("Error")){
					sortedPomDependencies.add(pDep);
				}
			}
		}
		
		return sortedPomDependencies;
	}
	
}
