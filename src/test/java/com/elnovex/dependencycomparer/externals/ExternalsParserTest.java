package com.elnovex.dependencycomparer.externals;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * On the Komponenten folders of the sample repository.
 */
class ExternalsParserTest {

	private final ExternalsParser externalsParser = new ExternalsParser();

	@Test
	void keepsTheNamesOfReleaseExternalsOnly() {
		// WMS_STOCK's third external points into a trunk.
		assertEquals(List.of("iwf_base", "iwf_core"), externalsParser.getExternals("WMS_STOCK"));
	}

	@Test
	void folderWithoutExternalsGivesNull() {
		// No externals give null, not an empty list, so callers must check for null.
		assertNull(externalsParser.getExternals("IWF_CORE"));
	}
}
