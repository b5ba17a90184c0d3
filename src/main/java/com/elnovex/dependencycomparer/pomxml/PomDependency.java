/*
 * Holds the group id, artifact id and version of one pom.xml dependency as plain mutable fields,
 * each null until its setter is called.
 */
package com.elnovex.dependencycomparer.pomxml;

//A dependency element of a pom.xml
public class PomDependency {

	private String groupId;
	private String artifactId;
	private String version;
	
	public String getGroupId() {
		return groupId;
	}
	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}
	public String getArtifactId() {
		return artifactId;
	}
	public void setArtifactId(String artifactId) {
		this.artifactId = artifactId;
	}
	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	
}
