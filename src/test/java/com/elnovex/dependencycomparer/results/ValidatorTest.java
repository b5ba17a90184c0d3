/*
 * Drives Validator.validateEntry with one-line entries. It covers three things: the pom check,
 * skipping that check when the entry has no pom, and the rule that a line's all dependency and its
 * external must come together.
 */
package com.elnovex.dependencycomparer.results;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elnovex.dependencycomparer.componentxml.BendComponent;
import com.elnovex.dependencycomparer.pomxml.PomDependency;

import java.util.List;

import org.junit.jupiter.api.Test;

class ValidatorTest {

	private final Validator validator = new Validator();

	@Test
	void pomDependencyWithoutAllDependencyFailsUnlessBasic() {
		assertFalse(validator.validateEntry(entry(false, line("BendBase", null, null))));
		// BendCoreTestDependencies passes without an all dependency, so the validator exempts it
		// from the pom check.
		assertTrue(validator.validateEntry(entry(false, line("BendCoreTestDependencies", null, null))));
	}

	@Test
	void noPomSkipsThePomCheck() {
		assertTrue(validator.validateEntry(entry(true, line("BendBase", null, null))));
	}

	@Test
	void lineWithOnlyOneOfAllDependencyAndExternalFails() {
		BendComponent allDependency = new BendComponent();
		assertFalse(validator.validateEntry(entry(false, line(null, allDependency, null))));
		assertFalse(validator.validateEntry(entry(false, line(null, null, "iwf_base"))));
		// Only the line that has both an all dependency and an external passes.
		assertTrue(validator.validateEntry(entry(false, line(null, allDependency, "iwf_base"))));
	}

	private static Line line(String pomArtifactId, BendComponent allDependency, String external) {
		Line line = new Line();
		// A null artifact id leaves the line without any PomDependency, rather than with one whose
		// id is null.
		if (pomArtifactId != null) {
			PomDependency pomDependency = new PomDependency();
			pomDependency.setArtifactId(pomArtifactId);
			line.setPomDependency(pomDependency);
		}
		line.setAllDependency(allDependency);
		line.setExternal(external);
		return line;
	}

	private static Entry entry(boolean noPom, Line line) {
		Entry entry = new Entry();
		entry.setNoPom(noPom);
		entry.setLines(List.of(line));
		return entry;
	}
}
