/*
 * Loads component dependency data and shows it in a JavaFX table that sets components.xml entries
 * beside pom.xml dependencies. main runs load() before launch, so the static
 * EntryViewCreator.displayList is already filled when start builds the window. load unmarshals
 * components.xml and stores the components in ResultsCreator.dataObjects, then runs createResults
 * and createEntryView in that order. start lays out a search field and a Refresh button above a
 * table of EntryView rows, reads each cell from an EntryView accessor by property name, and
 * colours rows whose entry reports isCorrect false.
 */
package com.elnovex.dependencycomparer;

import com.elnovex.dependencycomparer.componentxml.StartDialogComponentsViewerDlg;
import com.elnovex.dependencycomparer.results.EntryView;
import com.elnovex.dependencycomparer.results.EntryViewCreator;
import com.elnovex.dependencycomparer.results.ResultsCreator;

import javafx.application.Application;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableRow;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.stage.Stage;

public class Main extends Application{
	
	/**
	 * A field rather than a local, because the key handler and the refresh action are created
	 * before the table and read it only when an event fires, after start has assigned it.
	 */
	private TableView<EntryView> outputTable;
	private static final String inputFieldPromptText = "Type ID here and press enter to search";
	private static final String refreshBtnText = "Refresh";

	
	@Override
	public void start(Stage primaryStage) {
		try {
			BorderPane root = new BorderPane();
			Scene scene = new Scene(root, 1700, 900);
			// getResource resolves application.css relative to this class's package. If the file
			// is absent it returns null and this call throws; the catch below prints the error and
			// the stage is never shown.
			scene.getStylesheets().add(getClass().getResource("application.css").toExternalForm());
			HBox hBox = new HBox();
			root.setTop(hBox);
			hBox.setSpacing(10);
			hBox.setPadding(new Insets(10, 10, 10, 10));
			final TextField inputField = new TextField();
			inputField.setPromptText(inputFieldPromptText);
			inputField.setFocusTraversable(false);
			inputField.setPrefWidth(300);
			hBox.getChildren().add(inputField);
			Button refreshBtn = new Button();
			refreshBtn.setText(refreshBtnText);
			hBox.getChildren().add(refreshBtn);
			// Reruns the whole load, then hands the table whatever list
			// EntryViewCreator.displayList refers to now, so the table also shows a list that was
			// replaced during the load.
			refreshBtn.setOnAction(e -> {
				load();
				this.outputTable.setItems(EntryViewCreator.displayList);
			});
			
			inputField.setOnKeyPressed(new EventHandler<KeyEvent>() {

				@Override
				public void handle(KeyEvent ke) {
					// Enter searches the rows in table order. The typed text is uppercased and
					// must appear as a substring of the id as it stands: "core" finds an id
					// "APP-CORE", but lowercase letters in an id never match a typed letter. One
					// matching row is selected and scrolled to, and nothing changes when no row
					// matches.
					if (ke.getCode().equals(KeyCode.ENTER)) {
						outputTable.getItems().stream()
								.filter(item -> item.getId().contains(inputField.getText().toUpperCase())).findAny()
								.ifPresent(item -> {
									outputTable.getSelectionModel().select(item);
									outputTable.scrollTo(item);
						});
					}
				}
			});
			this.outputTable = new TableView<>();
			root.setCenter(outputTable);
			outputTable.setEditable(false);
			
			final TableColumn<EntryView, String> 	componentsColumn = new TableColumn<>("Components.xml"),
													componentsIdColumn = new TableColumn<>("Id"),
													componentsDependenciesColumn = new TableColumn<>("Direct dependencies");
			// Widths follow the table width. At 1700 px the id column gets 1700/9 ≈ 189 and direct
			// dependencies 1700/8 = 212.5. With the three pom leaves at 1/6 each and the last two
			// columns at 1/8 each, the bound columns add up to about 98.6% of the width.
			componentsIdColumn.prefWidthProperty().bind(outputTable.widthProperty().divide(9));
			componentsDependenciesColumn.prefWidthProperty().bind(outputTable.widthProperty().divide(8));
			componentsColumn.getColumns().add(componentsIdColumn);
			componentsColumn.getColumns().add(componentsDependenciesColumn);
			// Nested header Pom.xml > Dependencies > ArtifactId, GroupId, Version. Only the leaf
			// columns get bound widths, and the parent headers take their size from their
			// children.
			final TableColumn<EntryView, String> 	pomColumn = new TableColumn<>("Pom.xml"), 
													pomDependenciesColumn = new TableColumn<>("Dependencies"),
													pomGroupIdColumn = new TableColumn<>("GroupId"),
													pomArtifactIdColumn = new TableColumn<>("ArtifactId"),
													pomVersionColumn = new TableColumn<>("Version");
			pomGroupIdColumn.prefWidthProperty().bind(outputTable.widthProperty().divide(6));
			pomArtifactIdColumn.prefWidthProperty().bind(outputTable.widthProperty().divide(6));
			pomVersionColumn.prefWidthProperty().bind(outputTable.widthProperty().divide(6));
			pomColumn.getColumns().add(pomDependenciesColumn);
			pomDependenciesColumn.getColumns().add(pomArtifactIdColumn);
			pomDependenciesColumn.getColumns().add(pomGroupIdColumn);
			pomDependenciesColumn.getColumns().add(pomVersionColumn);
			
			final TableColumn<EntryView, String> allDependenciesColumn = new TableColumn<>("All dependencies");
			allDependenciesColumn.prefWidthProperty().bind(outputTable.widthProperty().divide(8));
			final TableColumn<EntryView, String> externalsColumn = new TableColumn<>("Externals");
			externalsColumn.prefWidthProperty().bind(outputTable.widthProperty().divide(8));
			
			// PropertyValueFactory looks up an idProperty() or getId()-style accessor on EntryView
			// by the given name, so renaming such an accessor leaves the column empty without an
			// error.
			componentsIdColumn.setCellValueFactory(new PropertyValueFactory<>("id"));
			componentsDependenciesColumn.setCellValueFactory(new PropertyValueFactory<>("directDependencies"));
			pomGroupIdColumn.setCellValueFactory(new PropertyValueFactory<EntryView, String>("groupIds"));
			pomArtifactIdColumn.setCellValueFactory(new PropertyValueFactory<EntryView, String>("artifactIds"));
			pomVersionColumn.setCellValueFactory(new PropertyValueFactory<EntryView, String>("versions"));
			allDependenciesColumn.setCellValueFactory(new PropertyValueFactory<EntryView, String>("allDependencies"));
			externalsColumn.setCellValueFactory(new PropertyValueFactory<EntryView, String>("externals"));
			// The table reuses row cells as it scrolls, so the style must be reset to "" for empty
			// rows and correct items; otherwise a red background would stay on a recycled row.
			// Incorrect entries alternate two reds, with the darker one on even indices.
			this.outputTable.setRowFactory(row -> new TableRow<EntryView>() {
				@Override
				public void updateItem(EntryView item, boolean empty) {
					super.updateItem(item, empty);

						if (item != null && !item.isCorrect()) {
							if (this.getIndex() % 2 == 0) {
								setStyle("-fx-background-color: #FF8686");
							} else {
								setStyle("-fx-background-color: #FFA4A4");
							}
						} else {
							setStyle("");
						}
					}
			});
			outputTable.getColumns().add(componentsColumn);
			outputTable.getColumns().add(pomColumn);
			outputTable.getColumns().add(allDependenciesColumn);
			outputTable.getColumns().add(externalsColumn);
			this.outputTable.setItems(EntryViewCreator.displayList);
			
			BorderPane.setMargin(inputField, new Insets(10, 1, 10, 0));
			primaryStage.setMaximized(true);
			primaryStage.setScene(scene);
			primaryStage.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void main(String[] args) {
		load();
		launch(args);
	}

	/**
	 * Runs on the calling thread: once at startup before the UI exists, and again from Refresh on
	 * the JavaFX thread, where the Subversion fetch and parsing hold up the UI until they finish.
	 * unmarshal returns null on failure, and that null is stored as it is.
	 */
	protected static void load() {
		StartDialogComponentsViewerDlg dialog = new StartDialogComponentsViewerDlg();
		ResultsCreator resultsCreator = new ResultsCreator();
		EntryViewCreator entryViewCreator = new EntryViewCreator();
		
		ResultsCreator.dataObjects = dialog.unmarshal();
		resultsCreator.createResults();
		entryViewCreator.createEntryView();
	}
}
