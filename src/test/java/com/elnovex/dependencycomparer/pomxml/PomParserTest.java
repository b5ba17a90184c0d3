package com.elnovex.dependencycomparer.pomxml;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

/**
 * PomReader with PomParser, on the poms of the sample repository.
 */
class PomParserTest {

	private final PomParser pomParser = new PomParser();

	@Test
	void keepsOnlyTheProjectsOwnBendDependencies() {
		// BwmsStock also depends on org.slf4j, and its assembly plugin on com.elnovex.bend:BendPackaging;
		// its BendBase dependency excludes commons-logging.
		assertEquals(List.of("BendBase", "BendCore"), artifactIds(pomParser.getPomDependencys("BwmsStockTotal")));
	}

	@Test
	void missingPomGivesTheErrorPlaceholder() {
		// A missing pom gives a one-element list holding the Error placeholder instead of an
		// exception or an empty list.
		List<PomDependency> dependencies = pomParser.getPomDependencys("BwmsLabelTotal");
		assertEquals(List.of("Error"), artifactIds(dependencies));
		assertEquals("Pom.xml not found", dependencies.get(0).getGroupId());
	}

	private static List<String> artifactIds(List<PomDependency> dependencies) {
		// Compares artifactIds only, in the order the parser returns them.
		return dependencies.stream().map(PomDependency::getArtifactId).collect(Collectors.toList());
	}
}
