/*
 * Checks that, once buildObjects has linked the components, cleanDependencyRedundencies drops A's
 * direct dependency on C, because C is already reached through B.
 */
package com.elnovex.dependencycomparer.componentxml;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

class StartDialogComponentsViewerDlgTest {

	@Test
	void removesDirectDependencyReachableThroughAnother() {
		BendComponents components = new BendComponents();
		BendComponent a = component("A", "B", "C");
		components.getComponents().addAll(List.of(a, component("B", "C"), component("C")));
		StartDialogComponentsViewerDlg dialog = new StartDialogComponentsViewerDlg();
		// The components start with dependency ids only, and linking turns them into objects
		// before the cleanup runs.
		dialog.buildObjects(components);
		dialog.cleanDependencyRedundencies(components);
		// Only B is left, and its order is kept.
		assertEquals(List.of("B"), a.getDependenciesIds());
	}

	private static BendComponent component(String id, String... dependencyIds) {
		BendComponent component = new BendComponent();
		component.setId(id);
		component.getDependenciesIds().addAll(List.of(dependencyIds));
		return component;
	}
}
