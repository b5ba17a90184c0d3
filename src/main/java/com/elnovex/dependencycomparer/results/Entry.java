package com.elnovex.dependencycomparer.results;

import java.util.List;

//The comparison result of one component, one Line per matched dependency
public class Entry {

	private String id;
	/**
	 * Each Line may lack its pom dependency, its component from the full dependency list or its
	 * external; ValidatorTest builds lines with any of these null.
	 */
	private List<Line> lines;
	/**
	 * Set from Validator.validateEntry.
	 */
	private boolean correct;
	/**
	 * True when the component declares no BendName, so there is no pom to compare.
	 */
	private boolean noPom;
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public List<Line> getLines() {
		return lines;
	}
	public void setLines(List<Line> lines) {
		this.lines = lines;
	}
	public boolean isCorrect() {
		return correct;
	}
	public void setCorrect(boolean correct) {
		this.correct = correct;
	}
	public boolean isNoPom() {
		return noPom;
	}
	public void setNoPom(boolean noPom) {
		this.noPom = noPom;
	}
	
}
