/*
 * Holds one row of the comparison: the direct dependency, the flattened dependency, the external
 * and the pom dependency that ResultsCreator matched together. Any field may be null, and
 * Validator treats null as absent.
 */
package com.elnovex.dependencycomparer.results;

import com.elnovex.dependencycomparer.componentxml.BendComponent;
import com.elnovex.dependencycomparer.pomxml.PomDependency;

// This is a line of an entry
public class Line {

	private BendComponent directDependency;
	private PomDependency pomDependency;
	/**
	 * Matched to a direct dependency by id; external and pom matching key on this field's id and
	 * artifact id.
	 */
	private BendComponent allDependency;
	private String external;
	
	public PomDependency getPomDependency() {
		return pomDependency;
	}
	public void setPomDependency(PomDependency pomDependency) {
		this.pomDependency = pomDependency;
	}
	public String getExternal() {
		return external;
	}
	public void setExternal(String external) {
		this.external = external;
	}
	public BendComponent getDirectDependency() {
		return directDependency;
	}
	public void setDirectDependency(BendComponent directDependency) {
		this.directDependency = directDependency;
	}
	public BendComponent getAllDependency() {
		return allDependency;
	}
	public void setAllDependency(BendComponent allDependency) {
		this.allDependency = allDependency;
	}
	
	
}
