/*
 * Runs the tool end to end on the sample repository. The JavaFX toolkit is started once, Main.load
 * reads the data, and the main window is built on the FX thread into the shared static stage. One
 * test reads the rows in EntryViewCreator.displayList, one types into the search field and reads
 * the table selection, and one changes the repository with svnmucc and then presses the refresh
 * button. All UI work goes through onFxThread, which runs it on the FX application thread and
 * waits for the result.
 */
package com.elnovex.dependencycomparer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elnovex.dependencycomparer.results.EntryView;
import com.elnovex.dependencycomparer.results.EntryViewCreator;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.stage.Stage;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The three jobs, on the sample repository of stubs/ (svn.root is set by the build).
 */
class MainTest {

	/**
	 * Expected row count, both after the first load and after a refresh.
	 */
	private static final int componentCount = 9;
	private static Stage stage;

	@BeforeAll
	static void startToolkit() throws Exception {
		// The toolkit has to be running before any Stage is created, and Platform.startup may be
		// called only once per JVM, so it lives in BeforeAll.
		Platform.startup(() -> {});
		Main.load();
		stage = onFxThread(() -> {
			Stage primaryStage = new Stage();
			new Main().start(primaryStage);
			return primaryStage;
		});
	}

	@Test
	void tableHasOneRowPerComponentWithTheComparedLists() {
		Main.load();
		List<EntryView> rows = EntryViewCreator.displayList;
		assertEquals(componentCount, rows.size());

		EntryView consistent = row(rows, "WMS_STOCK");
		assertTrue(consistent.isCorrect());
		// One newline-terminated entry per Line: WMS_STOCK has two Lines, and IWF_CORE is reached
		// only through IWF_BASE, so the second direct slot is empty.
		assertEquals("IWF_BASE\n\n", consistent.getDirectDependencies());
		assertEquals("IWF_BASE\nIWF_CORE\n", consistent.getAllDependencies());
		assertEquals("iwf_base\niwf_core\n", consistent.getExternals());
		assertEquals("BendBase\nBendCore\n", consistent.getArtifactIds());
		assertEquals("com.elnovex.bend\ncom.elnovex.bend\n", consistent.getGroupIds());

		// The redundant direct dependency IWF_BASE is gone, and iwf_core is missing from the externals.
		EntryView inconsistent = row(rows, "WMS_ORDER");
		assertFalse(inconsistent.isCorrect());
		// Four Lines: three for the all dependencies, plus a fourth for the pom artifact
		// BendApplication, which matches none of them.
		assertEquals("WMS_STOCK\n\n\n\n", inconsistent.getDirectDependencies());
		assertEquals("WMS_STOCK\nIWF_BASE\nIWF_CORE\n\n", inconsistent.getAllDependencies());
		assertEquals("wms_stock\niwf_base\n\n\n", inconsistent.getExternals());
		assertEquals("BwmsStock\n\n\nBendApplication\n", inconsistent.getArtifactIds());

		// No direct dependency: its external and the Error placeholder of its missing pom each get a
		// line of their own.
		EntryView missingPom = row(rows, "WMS_LABEL");
		assertFalse(missingPom.isCorrect());
		assertEquals("iwf_core\n\n", missingPom.getExternals());
		// The first line holds the external iwf_core, and the second holds the Error placeholder.
		assertEquals("\nError\n", missingPom.getArtifactIds());
		assertEquals("\nPom.xml not found\n", missingPom.getGroupIds());

		EntryView noBendName = row(rows, "TOOL_NOTES");
		assertTrue(noBendName.isCorrect());
		// With no pom there is nothing to check, so the entry still counts as correct, and the
		// message appears on the third line.
		assertEquals("\n\nNo BendName declared in components.xml\n", noBendName.getArtifactIds());

		EntryView noDirectDependency = row(rows, "IWF_AUDIT");
		assertFalse(noDirectDependency.isCorrect());
		// A pom dependency with no matching all dependency fails the entry, as ValidatorTest
		// checks for BendBase.
		assertEquals("BendBase\n", noDirectDependency.getArtifactIds());
	}

	@Test
	void searchSelectsTheRowWhoseIdContainsTheTypedText() throws Exception {
		onFxThread(() -> {
			// lookup returns the first node with that style class, so this assumes the search
			// field is the first text field in the scene.
			TextField inputField = (TextField) stage.getScene().lookup(".text-field");
			TableView<EntryView> table = table(stage.getScene());
			search(inputField, "wms_ord");
			assertEquals("WMS_ORDER", table.getSelectionModel().getSelectedItem().getId());
			search(inputField, "no such id");
			// A search with no match leaves the earlier selection in place.
			assertEquals("WMS_ORDER", table.getSelectionModel().getSelectedItem().getId());
			return null;
		});
	}

	@Test
	void refreshShowsTheNewStateOfTheRepository() throws Exception {
		// No other test reads TOOL_EXPORT, whose externals are taken away here and given back after.
		String komponenten = "IWFComponent/development/80_misc/tool_export/trunk/Komponenten";
		svnmucc("propdel", "svn:externals", komponenten);
		try {
			onFxThread(() -> {
				TableView<EntryView> table = table(stage.getScene());
				// Before the refresh, the table still shows the state that was loaded at startup.
				assertTrue(row(table.getItems(), "TOOL_EXPORT").isCorrect());
				((Button) stage.getScene().lookup(".button")).fire();
				assertEquals(componentCount, table.getItems().size());
				assertFalse(row(table.getItems(), "TOOL_EXPORT").isCorrect());
				return null;
			});
		} finally {
			// Restores the exact externals value so that later runs start from the same
			// repository, even when an assertion fails.
			svnmucc("propset", "svn:externals", "^/IWFComponent/releases/iwf_core/1.0.0 iwf_core", komponenten);
		}
	}

	private static void svnmucc(String... command) throws Exception {
		// Commits directly to the repository under svn.root/Bend2.0, with paths given relative to
		// that root.
		List<String> arguments = new ArrayList<>(List.of("svnmucc", "-m", "Test", "-U", System.getProperty("svn.root") + "/Bend2.0"));
		arguments.addAll(List.of(command));
		// waitFor has no timeout, and any exit code other than 0 fails the test.
		assertEquals(0, new ProcessBuilder(arguments).inheritIO().start().waitFor());
	}

	private static void search(TextField inputField, String text) {
		inputField.setText(text);
		// fireEvent dispatches synchronously, so the selection can be checked as soon as this
		// returns.
		inputField.fireEvent(new KeyEvent(KeyEvent.KEY_PRESSED, "", "", KeyCode.ENTER, false, false, false, false));
	}

	@SuppressWarnings("unchecked")
	private static TableView<EntryView> table(Scene scene) {
		return (TableView<EntryView>) scene.lookup(".table-view");
	}

	private static EntryView row(List<EntryView> rows, String id) {
		// An unknown id fails with NoSuchElementException here instead of causing a null error
		// later.
		return rows.stream().filter(row -> row.getId().equals(id)).findFirst().orElseThrow();
	}

	private static <T> T onFxThread(Callable<T> callable) throws Exception {
		FutureTask<T> task = new FutureTask<>(callable);
		Platform.runLater(task);
		// Any assertion that fails inside the callable comes back wrapped in an
		// ExecutionException, and a hung FX thread ends in a TimeoutException after 60 seconds.
		return task.get(60, TimeUnit.SECONDS);
	}
}
