/*
 * Drives the desktop program end to end through ConsoleSession.run. That call takes a working
 * folder, optional JVM options and a newline-separated script of commands, and returns the printed
 * screen as one string. Each test scripts a File menu job and then checks the screen text, the
 * files written under the temporary folder (zip entries of .mph files, preferences, recovery and
 * recent folders), or both. An "answer" line replies to the prompt raised by the command before
 * it, so its place in the script matters. runOnServer does the same through a separate java
 * process started as an application server on a folder.
 */
package com.zentaria.guimph.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zentaria.guimph.ConsoleSession;
import com.zentaria.guimph.MphDesktopApplication;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipFile;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The file jobs of the File menu, typed at the console desktop as a user would.
 */
class FileJobsTest {

	/**
	 * JUnit gives each test a fresh folder. The sessions write preferences.properties and
	 * .zentaria under it, as the assertions read them there, so no test sees another test's recent
	 * list or recoveries.
	 */
	@TempDir
	Path dir;

	/** Save As writes the model (with a study and a function's value) and its GUI state to one file; Open reads it back with its tree; the recent list keeps it. */
	@Test
	void saveAsThenOpenRestoresTreeAndRecentList() throws Exception {
		Path file = dir.resolve("first.mph");
		// The missing file is opened before the real one, so the screen holds both the access
		// message and the later open. new_empty_model in between ensures the final tree comes only
		// from the file.
		String screen = ConsoleSession.run(dir, "add_3d_model\nopen_add_study_view\nset analysis_tree Stationary\nadd_study\nfunction_Analytic\nset expr x^2+y\n"
				+ "select comp1\nsaveas\nanswer " + file + "\nnew_empty_model\ntree\n"
				+ "open\nanswer " + dir.resolve("missing.mph") + "\nopen\nanswer " + file + "\ntree\nselect analytic1\nquit\n");
		assertTrue(screen.contains("Title: first.mph"), screen);
		assertTrue(screen.contains("log: Saved_file#" + file), screen);
		assertTrue(screen.contains("Message: Cannot_access_file#" + dir.resolve("missing.mph")), screen);
		assertTrue(screen.contains("log: Opened_file#" + file), screen);
		// lastIndexOf finds the echo of the final answer. The checks below therefore see only the
		// reopened model's output, not the tree printed before saving.
		String reopened = screen.substring(screen.lastIndexOf("> " + file));
		assertTrue(reopened.startsWith("> " + file + "\nTitle: first.mph"), screen);
		// The asterisk sits on comp1, the node selected before saving, matching the currentNode
		// stored in guimodel.xml.
		assertTrue(reopened.contains("  std1\n    stationary\n  comp1 *\n    geom1\n    mesh1"), screen);
		assertTrue(reopened.contains("    expr: x^2+y\n"), screen);
		// The .mph file is a zip in which the GUI state is an entry separate from model.xml.
		try (ZipFile zip = new ZipFile(file.toFile())) {
			String gui = new String(zip.getInputStream(zip.getEntry("guimodel.xml")).readAllBytes(), StandardCharsets.UTF_8);
			assertTrue(gui.contains("currentNode=\"comp1\""), gui);
		}
		String prefs = Files.readString(dir.resolve("preferences.properties"));
		// Entry 0 of the recent list holds the file just saved and opened.
		assertTrue(prefs.contains("file.recent.file0=" + file), prefs);
	}

	/** A later session opens the file through the first recent entry. */
	@Test
	void recentFileOpensInNextSession() throws Exception {
		Path file = dir.resolve("recent.mph");
		// Both runs share dir, so the second session reads the recent list the first one left
		// behind.
		ConsoleSession.run(dir, "add_3d_model\nsaveas\nanswer " + file + "\nquit\n");
		// recentfile0 opens the newest entry without a file prompt.
		String screen = ConsoleSession.run(dir, "recentfile0\ntree\nquit\n");
		assertTrue(screen.contains("log: Opened_file#" + file), screen);
		assertTrue(screen.contains("  comp1\n    geom1 *\n    mesh1"), screen);
	}

	/** A computed study's solution stays under its Solver Configurations when reopened, and its batch job (with its process) is saved. */
	@Test
	void solutionsAndBatchJobsKeepTheirStudy() throws Exception {
		Path file = dir.resolve("computed.mph");
		// Choosing Batch before study_compute makes the computation a batch job. model.xml records
		// it as b1, attached to std1, with a process p1. expand_all lets the tree print the nested
		// solution nodes.
		String screen = ConsoleSession.run(dir, new String[] { "-Dzentaria.solver.steptime=0" }, "add_3d_model\nopen_add_study_view\nset analysis_tree Stationary\n"
				+ "add_study\nBatch\nstudy_compute\nsaveas\nanswer " + file + "\nnew_empty_model\nopen\nanswer " + file + "\nmodel_tree_toolbarexpand_all\ntree\nquit\n");
		// Only output after the last open is searched, so the study's nodes must come from the
		// reopened file.
		assertTrue(screen.substring(screen.lastIndexOf("log: Opened_file#")).contains("    batch\n    Solver Configurations [solseq]\n      Solution 1 [sol1]\n"), screen);
		try (ZipFile zip = new ZipFile(file.toFile())) {
			String model = new String(zip.getInputStream(zip.getEntry("model.xml")).readAllBytes(), StandardCharsets.UTF_8);
			assertTrue(model.contains("<entity tag=\"b1\" label=\"Batch 1\" active=\"true\" operation=\"Batch\" study=\"std1\" attached=\"true\">")
					&& model.contains("<entity tag=\"p1\" label=\"Process 1\""), model);
		}
	}

	/** A reopened circuit shows its diagram as saved: units where they stood, turned, and the wire between them. */
	@Test
	void circuitDiagramIsSavedWithItsUnitsAndWires() throws Exception {
		Path file = dir.resolve("circuit.mph");
		// connect 1.1 2.0 joins unit 1 port 1 to unit 2 port 0, as the expected path line shows.
		// Only R1 is rotated clockwise, giving rotation 1 for it against 0 for V1.
		String screen = ConsoleSession.run(dir, "add_3d_model\nopen_add_physics_view\nset 3D_tree ElectricalCircuit\nadd_physics_to_component\n"
				+ "place resistor 100 50\nplace source 0 50\nconnect 1.1 2.0\nselect cir/R1\nrotateclockwise\nsaveas\nanswer " + file + "\nnew_empty_model\n"
				+ "open\nanswer " + file + "\nquit\n");
		assertTrue(screen.substring(screen.lastIndexOf("> " + file)).contains("Graphics canvasview: unit 1 R1 (resistor) at (100, 50), rotation 1\n"
				+ "Graphics canvasview: unit 2 V1 (source) at (0, 50), rotation 0\nGraphics canvasview: path 3 (default): unit 1 port 1 -> unit 2 port 0\n"), screen);
	}

	/** The history saved as Java code is a model class: opening it runs it and shows the model it made. */
	@Test
	void historyAsJavaRunsAsModelClass() throws Exception {
		Path code = dir.resolve("Built.java");
		// Only the history was saved, not the model, so new_empty_model asks first and is answered
		// no. Opening the .java file then runs it as a model class.
		String screen = ConsoleSession.run(dir, "add_3d_model\nsavejavahistory\nanswer " + code + "\nnew_empty_model\nanswer no\nopen\nanswer " + code
				+ "\ntree\nquit\n");
		assertTrue(screen.contains("log: Saved_file#" + code), screen);
		// The written Java holds the history's calls, such as the creation of geom1.
		assertTrue(Files.readString(code).contains("model.geom().create(\"geom1\");"));
		assertTrue(screen.contains("log: Opened_file#" + code), screen);
		assertTrue(screen.substring(screen.indexOf("log: Opened_file#")).contains("  comp1\n    geom1\n    mesh1"), screen);
	}

	/** An edit password set in the root node's Settings (retyped wrongly once) is asked on open: a wrong one is refused, the right one opens it. */
	@Test
	void protectedModelAsksForPassword() throws Exception {
		Path file = dir.resolve("locked.mph");
		// The first ok fails on the mismatched retyped password and the dialog stays, so the
		// retyped field is set again before the second ok. After opening, two answers follow: the
		// wrong password, then secret.
		String screen = ConsoleSession.run(dir, "add_3d_model\nselect Model2\nset_password\nset newPassword secret\nset retypedPassword other\nok\n"
				+ "set retypedPassword secret\nok\nsaveas\nanswer " + file + "\nnew_empty_model\nopen\nanswer " + file
				+ "\nanswer wrong\nanswer secret\ntree\nquit\n");
		assertTrue(screen.contains("Dialog: Protect_edit_with_password\n  oldPassword: \n  newPassword: \n  retypedPassword: \n"), screen);
		assertTrue(screen.contains("Error: com.zentaria.util.exceptions.FlException: Retyped_password_is_not_equal_to_the_new_password"), screen);
		assertTrue(screen.contains("? Password_protected_file: Enter_password:"), screen);
		assertTrue(screen.contains("Wrong_password"), screen);
		// Searching from the echo of the right password ties the open log and tree to the accepted
		// attempt.
		String opened = screen.substring(screen.indexOf("> secret"));
		assertTrue(opened.contains("log: Opened_file#" + file) && opened.contains("  geom1"), screen);
	}

	/** On an application server (a folder here) Save writes the started application; Save As asks a title and writes the next free name. */
	@Test
	void saveOnServerWritesIntoServerFolder() throws Exception {
		Path server = Files.createDirectories(dir.resolve("server"));
		// runOnServer names app.mph in this folder as the started application. Save writes there,
		// and Save As, given a title, writes app-1.mph, the next name not yet taken.
		String screen = runOnServer(server, "add_3d_model\nsaveonserver\nsaveonserveras\nanswer Heat sink\nquit\n");
		assertTrue(screen.contains("Server: saved " + server.resolve("app.mph")), screen);
		assertTrue(screen.contains("Server: saved " + server.resolve("app-1.mph") + " (new application)"), screen);
		try (ZipFile zip = new ZipFile(server.resolve("app-1.mph").toFile())) {
			// The title typed for Save As is stored in modelinfo.xml of the new file.
			assertTrue(new String(zip.getInputStream(zip.getEntry("modelinfo.xml")).readAllBytes(), StandardCharsets.UTF_8).contains("title=Heat sink"));
		}
	}

	/** A Physics Builder design is saved as one XML file with its GUI state and opens again as a design. */
	@Test
	void physicsBuilderFileSavesAndOpens() throws Exception {
		Path code = dir.resolve("NewDesign.java");
		// A model class whose main creates a design. Opening it gives the session a Physics
		// Builder design to save.
		Files.writeString(code, "public class NewDesign { public static void main(String[] a) { com.zentaria.model.util.BuilderUtil.createDesign(\"Design\"); } }");
		Path file = dir.resolve("builder.mphphb");
		String screen = ConsoleSession.run(dir, "open\nanswer " + code + "\nsaveas\nanswer " + file + "\nnew_empty_model\nopen\nanswer " + file + "\ntree\nquit\n");
		assertTrue(screen.contains("Title: builder.mphphb"), screen);
		assertTrue(screen.contains("log: Opened_file#" + file), screen);
		// The .mphphb file is read as plain text; it holds both the PhysicsBuilder design and the
		// GuiModel state.
		String text = Files.readString(file);
		assertTrue(text.contains("<PhysicsBuilder modelType=\"DESIGN\">") && text.contains("<GuiModel"), text);
	}

	/** A change writes the model's recovery; File > Open Recovery opens it as an unsaved model. */
	@Test
	void recoveryOfChangedModelOpens() throws Exception {
		// Quitting after a change and refusing to save leaves the recovery behind for the next
		// session.
		ConsoleSession.run(dir, "add_3d_model\nquit\nanswer no\n");
		Path[] recoveries;
		// try-with-resources closes the directory stream returned by Files.list.
		try (var found = Files.list(dir.resolve(".zentaria").resolve("recoveries"))) {
			recoveries = found.toArray(Path[]::new);
		}
		// The one change wrote exactly one recovery folder, holding model.mph.
		assertEquals(1, recoveries.length);
		assertTrue(Files.exists(recoveries[0].resolve("model.mph")));
		String screen = ConsoleSession.run(dir, "openrecoverydirectory\nanswer " + recoveries[0] + "\ntree\nquit\nanswer no\n");
		assertTrue(screen.contains("  comp1\n    geom1\n    mesh1"), screen);
		// No title naming model.mph appears, so the recovery opens as an unsaved model rather than
		// as that file.
		assertFalse(screen.contains("Title: model.mph"), screen);
	}

	/** Close Application restarts with a new model; commands that change nothing (the Recovery view) write no recovery, so none is left. */
	@Test
	void closeApplicationRestartsAndUnchangedModelLeavesNoRecovery() throws Exception {
		// open_recovery_file_view changes nothing. After the restart's new model, no recovery
		// folder stays.
		String screen = ConsoleSession.run(dir, "add_3d_model\nclose_application\ntree\nopen_recovery_file_view\nquit\n");
		assertFalse(screen.contains("Error"), screen);
		// (?s) lets .* run over newlines. After the perspective line, the tree shows only a model
		// name with one digit and then the window closing, so the restart left a model with no
		// nodes.
		assertTrue(screen.substring(screen.indexOf("Perspective: MODEL_WIDESCREEN")).matches("(?s)Perspective: MODEL_WIDESCREEN\nModel\\d\nWindow closed.*"), screen);
		try (var found = Files.list(dir.resolve(".zentaria").resolve("recoveries"))) {
			assertEquals(0, found.count());
		}
	}

	/** Cancelling the Save As dialog writes nothing and leaves the title. */
	@Test
	void cancelledSaveAsWritesNothing() throws Exception {
		// The cancel answer ends Save As before anything is written.
		String screen = ConsoleSession.run(dir, "saveas\nanswer cancel\nquit\n");
		assertFalse(screen.contains("Saved_file"), screen);
		// split with limit -1 keeps trailing empty pieces, so the piece count minus one counts
		// occurrences. Exactly one Title means only the start-up title was printed.
		assertEquals(1, screen.split("Title: ", -1).length - 1, screen);
	}

	/** Run Application loads a saved model as an application (in the layout selected at the start), which a new model replaces unasked; a missing file is reported. */
	@Test
	void runApplicationLoadsModelAsApplication() throws Exception {
		Path file = dir.resolve("app.mph");
		// The missing file is tried first, so its error comes before the good run. new_empty_model
		// afterwards must replace the application without asking to save.
		String screen = ConsoleSession.run(dir, "add_3d_model\nsaveas\nanswer " + file + "\nrun_application\nanswer " + dir.resolve("none.mph")
				+ "\nrun_application\nanswer " + file + "\ntree\nnew_empty_model\nquit\n");
		// The expected error ends with the file system's own message for a missing file.
		assertTrue(screen.contains("Error: com.zentaria.util.exceptions.FlException: " + dir.resolve("none.mph") + " (No such file or directory)"), screen);
		// Checks start at the echo of the last answer, which is the successful run.
		String run = screen.substring(screen.lastIndexOf("> " + file));
		assertTrue(run.contains("Perspective: APPLICATION_DESKTOP"), screen);
		assertTrue(run.contains("  comp1\n    geom1\n    mesh1"), screen);
		assertFalse(run.contains("Save changes"), screen);
	}

	/** The full-screen Save As and Open pages list their items; Browse asks a file as Save As and Open do. */
	@Test
	void fullScreenPagesSaveAndOpenThroughBrowse() throws Exception {
		Path file = dir.resolve("full.mph");
		// Import is not a row of the Open page's action_list, so setting it fails and lists the
		// rows. Browse then asks for the file as Open does.
		String screen = ConsoleSession.run(dir, "add_3d_model\nsaveasfullscreen\nset action_list Browse\nanswer " + file + "\nnew_empty_model\n"
				+ "openfullscreen\nset action_list Import\nset action_list Browse\nanswer " + file + "\ntree\nquit\n");
		assertTrue(screen.contains("View: saveasfullscreen\n? Save_as:"), screen);
		assertTrue(screen.contains("log: Saved_file#" + file), screen);
		// The failure message names the rows that do exist, here recentfiles and open.
		assertTrue(screen.contains("No row Import in action_list: [recentfiles, open]"), screen);
		assertTrue(screen.contains("log: Opened_file#" + file), screen);
		// The asterisk shows geom1 as current, as it was after add_3d_model when saved.
		assertTrue(screen.substring(screen.lastIndexOf("log: Opened_file#")).contains("  comp1\n    geom1 *\n    mesh1"), screen);
	}

	/** Models a model class leaves in the session are imported into the window or removed; then none is left to import. */
	@Test
	void modelsOfSessionAreImportedOrRemoved() throws Exception {
		Path code = dir.resolve("ThreeModels.java");
		// main creates and labels three models by name, leaving them in the session apart from the
		// window's model.
		Files.writeString(code, "public class ThreeModels { public static void main(String[] a) { for (String name : new String[] { \"Mixer\", \"Pump\", \"Valve\" }) { "
				+ "com.zentaria.model.util.ModelInternalUtil.create(name, com.zentaria.model.util.ModelType.MODEL).label(name); } } }");
		// The first ok imports the default choice, Mixer. removemodels then removes Pump, so the
		// second importmodel finds nothing and reports it.
		String screen = ConsoleSession.run(dir, "open\nanswer " + code + "\nimportmodel\nok\ntree\nremovemodels\nset models Pump\nok\nimportmodel\nquit\n");
		// The import dialog offers Mixer and Pump, with Mixer chosen by default.
		assertTrue(screen.contains("  models: Mixer [Mixer, Pump]"), screen);
		assertTrue(screen.contains("log: Imported_X#Mixer {Mixer}\nDialog closed: importmodel\nMixer\n"), screen);
		// After the import, the remove dialog lists only Pump, with nothing selected until set
		// models picks it.
		assertTrue(screen.contains("  models: [Pump]"), screen);
		assertTrue(screen.contains("Message: Import_application_from_server: There_are_no_applications_to_import"), screen);
	}

	/** In a preview-database build the Save As page saves models into the model database (a folder); a later session lists them (recent, search) and opens one; opening it again asks to revert. */
	@Test
	void modelDatabaseSavesListsSearchesAndOpens() throws Exception {
		Path db = Files.createDirectories(dir.resolve("db"));
		// Both runs get the same options, so the second session sees the database folder the first
		// filled.
		String[] options = { "-Dcs.previewmodeldatabase=true", "-Dcs.modeldatabase=" + db };
		String saved = ConsoleSession.run(dir, options, "add_3d_model\nselect comp1\nsaveasfullscreen\nset action_list Database\nset dbtitle Heat sink\nsave_to_database\n"
				+ "new_empty_model\nadd_3d_model\nsaveasfullscreen\nset action_list Database\nset dbtitle Pump housing\nsave_to_database\nquit\n");
		assertTrue(saved.contains("action_list: database [saveas: Browse, database: Database]"), saved);
		assertTrue(saved.contains("Title: Heat sink - ZENTARIA Multiphysics\nlog: Saved_to_database#Heat sink"), saved);
		assertTrue(saved.contains("log: Saved_to_database#Pump housing"), saved);
		// Each save to the database adds one entry to the folder.
		assertEquals(2, Files.list(db).count());
		// recent1 is Heat sink, the older save, since the list puts the newest first. The search
		// for sink narrows dbmodels to that model before it is opened.
		String screen = ConsoleSession.run(dir, options, "openfullscreen\nset recentmodels recent1\nset action_list Database\nset dbsearch sink\nsearch_database\n"
				+ "set dbmodels Heat sink\nopen_from_database\ntree\nopenfullscreen\nset action_list Database\nset dbmodels Heat sink\nopen_from_database\nanswer no\nquit\n");
		assertTrue(screen.contains("[recent0: Pump housing | Database: db, recent1: Heat sink | Database: db]"), screen);
		assertTrue(screen.contains("dbmodels:  [Heat sink: Heat sink | Database: db]"), screen);
		assertTrue(screen.contains("log: Opened_file#Heat sink\nModel1\n  comp1 *\n    geom1\n    mesh1"), screen);
		// Opening the same model again asks to revert, and no keeps the open model.
		assertTrue(screen.contains("? Revert_to_saved: Revert_to_the_last_saved_version_of#Heat sink (yes/no)\n> no\nWindow closed"), screen);
		// Opening a database model already in the recent list moves its entry (same database and model key) instead of adding one.
		assertEquals(2, Files.list(dir.resolve(".zentaria/recent")).count());
	}

	/** As ConsoleSession.run, with the program started as an application server session on the folder. */
	private String runOnServer(Path server, String commands) throws Exception {
		// The child process uses the test's java binary and classpath. Preferences and user.home
		// point into dir, and the two cs options set the started application file and the
		// application folder.
		List<String> command = new ArrayList<>(List.of(System.getProperty("java.home") + "/bin/java", "-Dzentaria.preferences=" + dir.resolve("preferences.properties"),
				"-Duser.home=" + dir, "-Dcs.applicationserver=" + server.resolve("app.mph"), "-Dcs.appdir=" + server, "-cp", System.getProperty("java.class.path"),
				MphDesktopApplication.class.getName()));
		Path output = dir.resolve("server-screen.txt");
		// Output and errors go to one file that is read after the process ends, so no pipe has to
		// be drained while it runs.
		Process process = new ProcessBuilder(command).directory(dir.toFile()).redirectErrorStream(true).redirectOutput(output.toFile()).start();
		// The whole script is written, then stdin is closed, so the program reaches end of input
		// after its last command.
		process.getOutputStream().write(commands.getBytes(StandardCharsets.UTF_8));
		process.getOutputStream().close();
		// A run longer than 120 seconds is killed, and the screen returned is whatever it wrote by
		// then.
		if (!process.waitFor(120, TimeUnit.SECONDS)) {
			process.destroyForcibly();
		}
		return Files.readString(output, StandardCharsets.UTF_8);
	}
}
