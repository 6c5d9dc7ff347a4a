/*
 * Drives the application, part and add-in library views through scripted console sessions, many
 * against a LibraryUpdateServer started on a free port over a temp folder tree. run passes the
 * server address and a timeout as -D settings. saveModels writes real model files via Save As into
 * library folders and sets the library root. serverLibrary lays out a product folder with two
 * models and a PDF. Every test that starts a server stops it in finally, so the port is released
 * even when an assertion fails. Results are read from the screen text, installed files, the update
 * record and the written search index.
 */
package com.zentaria.guimph.modlib;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zentaria.guimph.ConsoleSession;
import com.zentaria.util.library.LibraryUpdateServer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The library jobs, typed at the console desktop of a fresh program, against the local library update server. */
class LibraryJobsTest {

	/** Starts the program with the library update server's address as its setting. */
	private static String run(Path dir, String serverUrl, String commands) throws Exception {
		// Both settings go in as -D arguments ahead of the commands; tests needing a quicker
		// failure call ConsoleSession.run with their own smaller timeout instead.
		return ConsoleSession.run(dir, new String[] { "-Dcs.libraryupdate.updateurl=" + serverUrl, "-Dcs.libraryupdate.timeout=10" },
				commands);
	}

	/** Saves a new 3D model as each file (File > Save As), and sets the library root in the preferences. */
	private static void saveModels(Path dir, Path root, Path... files) throws Exception {
		// All files are saved in one session: for each path a new empty model gets a 3D component
		// and is saved as that path, after its parent folder is made.
		StringBuilder commands = new StringBuilder();
		for (Path file : files) {
			Files.createDirectories(file.getParent());
			commands.append("new_empty_model\nadd_3d_model\nsaveas\nanswer ").append(file).append('\n');
		}
		// The preferences file is written before the session runs, so the library root is already
		// set when the session starts.
		Files.writeString(dir.resolve("preferences.properties"), "general.custom.applicationsroot=" + root + "\n");
		ConsoleSession.run(dir, commands + "quit\n");
		// Each path must exist afterwards, so a failed save stops the test here rather than in a
		// later tree lookup.
		for (Path file : files) {
			assertTrue(Files.isRegularFile(file), file.toString());
		}
	}

	/**
	 * Builds server/applications/<product folder> holding busbar.mph, its busbar.pdf and
	 * mixer.mph, and returns the server folder handed to LibraryUpdateServer.
	 */
	private static Path serverLibrary(Path dir) throws Exception {
		Path product = Files.createDirectories(dir.resolve("server/applications/ZENTARIA_Multiphysics"));
		Files.writeString(product.resolve("busbar.mph"), "busbar model");
		Files.writeString(product.resolve("busbar.pdf"), "%PDF busbar");
		Files.writeString(product.resolve("mixer.mph"), "mixer model");
		return dir.resolve("server");
	}

	@Test
	void updateDownloadsInstallsAndRecordsTheTickedApplications(@TempDir Path dir) throws Exception {
		// Port 0 lets the server take a free port; getUrl gives the address handed to the program.
		LibraryUpdateServer server = new LibraryUpdateServer(serverLibrary(dir).toFile(), 0);
		try {
			// The page offers busbar (1), mixer (2) and both (3); busbar is clicked, then the page reloads
			// without it and mixer is clicked.
			String screen = run(dir, server.getUrl(), "openapplib\napplicationupdate\nanswer 1\nanswer 1\nopenapplib\nquit\n");
			assertTrue(screen.contains("View: applicationupdateview"), screen);
			// The 12 bytes are the length of the text "busbar model" that serverLibrary wrote.
			assertTrue(screen.contains("Page: ZENTARIA_Multiphysics/busbar.mph (12 bytes)  [1: Download]"), screen);
			// (1/1) shows one application downloaded per click.
			assertTrue(screen.contains("Progress: Downloading_application (1/1)"), screen);
			Path installed = dir.resolve("applications/ZENTARIA_Multiphysics");
			// Installed copies go to the applications folder under the session folder, and the PDF
			// beside busbar.mph is installed along with it.
			assertEquals("busbar model", Files.readString(installed.resolve("busbar.mph")));
			assertEquals("%PDF busbar", Files.readString(installed.resolve("busbar.pdf")));
			assertEquals("mixer model", Files.readString(installed.resolve("mixer.mph")));
			// The record holds one entry per installed file, keyed by product folder and file name
			// followed by #.
			String record = Files.readString(dir.resolve("applications/.applicationupdates.txt"));
			assertTrue(record.contains("ZENTARIA_Multiphysics/busbar.mph#"), record);
			assertTrue(record.contains("ZENTARIA_Multiphysics/mixer.mph#"), record);
			// Once both models are installed the page has nothing left to offer.
			assertTrue(screen.contains("Page: The library is up to date."), screen);
			// The open library view is reloaded after the install: shown again, it lists the new files.
			String tree = screen.substring(screen.lastIndexOf("modeltree:"));
			// lastIndexOf takes the tree printed by the final openapplib, which comes after both
			// installs.
			assertTrue(tree.contains("busbar [" + installed.resolve("busbar.mph") + "]"), screen);
			assertTrue(tree.contains("mixer [" + installed.resolve("mixer.mph") + "]"), screen);
		} finally {
			server.stop();
		}
	}

	@Test
	void aDownloadThatStopsPartwayFailsAfterTheTimeout(@TempDir Path dir) throws Exception {
		// The download socket promises Content-Length 100 but sends only 10 bytes, so the transfer
		// stalls instead of ending.
		LibraryUpdateServer server = new LibraryUpdateServer(serverLibrary(dir).toFile(), 0);
		// The download address sends the headers and the first bytes of the file, then nothing more.
		try (java.net.ServerSocket download = new java.net.ServerSocket(0)) {
			Thread sender = new Thread(() -> {
				try (java.net.Socket client = download.accept()) {
					client.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 100\r\nContent-Type: application/zip\r\n\r\n0123456789".getBytes());
					// Reading the request to its end keeps the connection open without sending
					// more, until the client closes it.
					client.getInputStream().transferTo(java.io.OutputStream.nullOutputStream());
				} catch (java.io.IOException e) {
				}
			});
			// As a daemon the sender cannot keep the JVM alive if accept never returns.
			sender.setDaemon(true);
			sender.start();
			// downloadurl sends downloads to the stalling socket while the update page still comes
			// from the server, and timeout 1 makes the stall fail quickly.
			String screen = ConsoleSession.run(dir, new String[] { "-Dcs.libraryupdate.updateurl=" + server.getUrl(),
					"-Dcs.libraryupdate.downloadurl=http://127.0.0.1:" + download.getLocalPort() + "/", "-Dcs.libraryupdate.timeout=1" },
					"applicationupdate\nanswer 1\nquit\n");
			assertTrue(screen.contains("Error: Failed_to_download_application"), screen);
			// The Window closed line shows the session still reached quit after the failed
			// download.
			assertTrue(screen.contains("Window closed:"), screen);
		} finally {
			server.stop();
		}
	}

	@Test
	void aCompactOrPreviewLibraryFileOffersItsDownloadsFromTheServer(@TempDir Path dir) throws Exception {
		LibraryUpdateServer server = new LibraryUpdateServer(serverLibrary(dir).toFile(), 0);
		try {
			// A model file holds no solutions (a compact one); a file with the model's information and no model is a preview.
			Path installed = Files.createDirectories(dir.resolve("applications/ZENTARIA_Multiphysics"));
			// Plain text in busbar.mph holds no solutions, which makes it the compact file.
			Files.writeString(installed.resolve("busbar.mph"), "old busbar");
			// mixer.mph is a zip whose only entry is an empty modelinfo.xml, which makes it the
			// preview.
			try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(Files.newOutputStream(installed.resolve("mixer.mph")))) {
				zip.putNextEntry(new java.util.zip.ZipEntry("modelinfo.xml"));
			}
			// With the status check on, the context menus of these files offer download entries.
			Files.writeString(dir.resolve("preferences.properties"), "updates.models.checkstatus=on\n");
			String screen = run(dir, server.getUrl(), "openapplib\nselect " + installed.resolve("mixer.mph") + "\nmenu modeltree\nselect "
					+ installed.resolve("busbar.mph") + "\nmenu modeltree\ndownload_solved_applications\nquit\n");
			// The preview mixer offers only the two downloads; the compact busbar can also be
			// opened and offers only the solved download.
			assertTrue(screen.contains("Model Node:\n  download_solved_applications\n  download_compact_applications\nModel Node:\n  "
					+ "open_app_applications\n  download_solved_applications\n"), screen);
			// The solved download replaces the local busbar text with the server copy and records
			// it in the update record.
			assertEquals("busbar model", Files.readString(installed.resolve("busbar.mph")));
			assertTrue(Files.readString(dir.resolve("applications/.applicationupdates.txt")).contains("ZENTARIA_Multiphysics/busbar.mph#"), screen);
		} finally {
			server.stop();
		}
	}

	@Test
	void cancellingTheOpenOrDownloadQuestionStoresNoChoice(@TempDir Path dir) throws Exception {
		LibraryUpdateServer server = new LibraryUpdateServer(serverLibrary(dir).toFile(), 0);
		try {
			Path busbar = Files.createDirectories(dir.resolve("applications/ZENTARIA_Multiphysics")).resolve("busbar.mph");
			Files.writeString(busbar, "old busbar");
			// askdownloadsolved=on makes opening busbar ask whether to open it or download the
			// solved version.
			Files.writeString(dir.resolve("preferences.properties"), "updates.models.checkstatus=on\nupdates.models.askdownloadsolved=on\n");
			String screen = run(dir, server.getUrl(), "openapplib\nselect " + busbar + "\nopen_app_applications\nset remember on\n"
					+ "set buttonpanel download\ncancel\nquit\n");
			// Ticking remember and choosing download, then cancelling, closes the dialog and
			// writes neither setting change.
			assertTrue(screen.contains("Dialog closed: application_open_or_download_solved"), screen);
			String preferences = Files.readString(dir.resolve("preferences.properties"));
			assertTrue(preferences.contains("updates.models.askdownloadsolved=on"), preferences);
			assertFalse(preferences.contains("updates.models.downloadsolved="), preferences);
		} finally {
			server.stop();
		}
	}

	@Test
	void browseListsTheLibraryFoldersAndFilesOfTheRoot(@TempDir Path dir) throws Exception {
		Path tutorials = Files.createDirectories(dir.resolve("applications/ZENTARIA_Multiphysics/Tutorial_Models"));
		Files.writeString(tutorials.resolve("pump.mph"), "pump model");
		Files.writeString(Files.createDirectories(dir.resolve("applications/Notes")).resolve("readme.txt"), "no library files");
		// Browsing reads only the local applications folder; the server address passed here is not
		// contacted for it.
		String screen = run(dir, "http://127.0.0.1:1/", "openapplib\nquit\n");
		assertTrue(screen.contains("View: application_library"), screen);
		// The product folder is shown with spaces in place of underscores and its full path as
		// tag.
		assertTrue(screen.contains("    ZENTARIA Multiphysics [" + dir.resolve("applications/ZENTARIA_Multiphysics") + "]"), screen);
		// Folders below a library root show with spaces for underscores.
		assertTrue(screen.contains("      Tutorial Models [" + tutorials + "]"), screen);
		assertTrue(screen.contains("        pump [" + tutorials.resolve("pump.mph") + "]"), screen);
		// Notes holds only a .txt file and no library files, so it is left out.
		assertFalse(screen.contains("Notes"), screen);
		// No icon message may name a null node.
		assertFalse(screen.contains("missing for null"), screen);
	}

	@Test
	void updateWithoutAServerShowsTheErrorInThePage(@TempDir Path dir) throws Exception {
		// Starting and then stopping a server yields an address where nothing listens, so the page
		// must report the contact error and no update record is written.
		LibraryUpdateServer server = new LibraryUpdateServer(dir.toFile(), 0);
		String url = server.getUrl();
		server.stop();
		String screen = run(dir, url, "applicationupdate\nquit\n");
		assertTrue(screen.contains("Page error: Error_contacting_the_update_server"), screen);
		assertFalse(Files.exists(dir.resolve("applications/.applicationupdates.txt")));
	}
	@Test
	void userLibrariesAreAddedOverlapsRefusedAndTheRootSwitched(@TempDir Path dir) throws Exception {
		// sink goes under the first root's product folder, valve in a separate user folder, and
		// fin under a second root.
		Path root = dir.resolve("lib"), user = dir.resolve("user"), root2 = dir.resolve("lib2");
		Path sink = root.resolve("ZENTARIA_Multiphysics/sink.mph"), valve = user.resolve("valve.mph");
		Path fin = root2.resolve("ZENTARIA_Multiphysics/fin.mph");
		saveModels(dir, root, sink, valve, fin);
		// Adding user is accepted; adding sink's folder, which lies inside the root library, is
		// refused as a duplicate; then the root is switched to lib2.
		String screen = ConsoleSession.run(dir, "openapplib\nadduserlibrary\nanswer " + user + "\nadduserlibrary\nanswer "
				+ sink.getParent() + "\nsetlibraryroot\nanswer " + root2 + "\nopenapplib\nquit\n");
		assertTrue(screen.contains("Message: Duplicate_application_libraries: It_is_not_possible_to_add"), screen);
		String tree = screen.substring(screen.lastIndexOf("modeltree:"));
		assertTrue(tree.contains("valve [" + valve + "]"), screen);
		assertTrue(tree.contains("fin [" + fin + "]"), screen);
		// After the switch sink's root is gone while the user library stays and fin from lib2
		// appears.
		assertFalse(tree.contains("sink"), screen);
		// The user library node names an icon file that is not found, and the message says so for
		// user.
		assertTrue(screen.contains("icon 'modlib_user.png' missing for user."), screen);
	}

	@Test
	void openPdfHandsTheDocumentBesideTheLibraryFileToTheViewer(@TempDir Path dir) throws Exception {
		Path user = dir.resolve("user"), valve = user.resolve("valve.mph"), pump = user.resolve("pump.mph");
		saveModels(dir, dir.resolve("lib"), valve, pump);
		// Only valve gets a PDF with the same base name beside it.
		Files.writeString(user.resolve("valve.pdf"), "%PDF valve");
		String screen = ConsoleSession.run(dir, "openapplib\nadduserlibrary\nanswer " + user + "\nselect " + valve
				+ "\nopen_pdf_applications\nselect " + pump + "\nopen_pdf_applications\nquit\n");
		// Open PDF for valve hands the PDF file beside it, with the same base name, to the viewer.
		assertTrue(screen.contains("PDF viewer: " + user.resolve("valve.pdf")), screen);
		// pump has no PDF: its Open PDF button is disabled.
		assertTrue(screen.contains("Disabled: open_pdf_applications"), screen);
	}

	@Test
	void searchWritesTheLibraryIndexAndShowsOnlyTheMatches(@TempDir Path dir) throws Exception {
		Path root = dir.resolve("lib"), sink = root.resolve("ZENTARIA_Multiphysics/Heat/sink.mph");
		Path pipe = root.resolve("ZENTARIA_Multiphysics/Heat/heat_pipe.mph");
		saveModels(dir, root, sink, pipe);
		// The tree then holds only the matches: a node not shown cannot be selected.
		String screen = ConsoleSession.run(dir, "openapplib\nset searchedit sink\nsearch\nselect " + pipe + "\nselect " + sink
				+ "\nset searchedit nothingsuch\nsearch\nselect " + sink + "\nquit\n");
		// The three lines in a row show pipe filtered out, then the search text changed, then sink
		// hidden once nothing matched; the sink select between them succeeded.
		assertTrue(screen.contains("No node: " + pipe + "\nsearchedit: nothingsuch\nNo node: " + sink + "\n"), screen);
		Path index;
		// The index folder name is a key the test does not know, so the file is found by walking
		// the libraries folder.
		try (java.util.stream.Stream<Path> files = Files.walk(dir.resolve(".zentaria/libraries"))) {
			index = files.filter(f -> f.getFileName().toString().equals("libraryindex.txt")).findFirst().orElseThrow();
		}
		List<String> lines = Files.readAllLines(index);
		// The index goes to a folder of its own key, written with the build that indexed it.
		assertFalse(index.getParent().getFileName().toString().equals("null"), index.toString());
		assertTrue(lines.get(0).startsWith("Indexed in ZENTARIA Multiphysics build: 6.3."), lines.toString());
		// Each file entry is a #name= line with the full path, then #modified=, then its words;
		// heat_pipe splits at the underscore into heat and pipe on the next two lines.
		int at = lines.indexOf("#name=" + pipe);
		assertTrue(at > 0, lines.toString());
		assertTrue(lines.get(at + 1).startsWith("#modified="), lines.toString());
		assertTrue(lines.subList(at + 2, at + 4).containsAll(List.of("heat", "pipe")), lines.toString());
		assertTrue(lines.contains("#name=" + sink) && lines.contains("sink"), lines.toString());
	}

	@Test
	void searchWithAUserLibraryAddedSynchronizesItAndFilters(@TempDir Path dir) throws Exception {
		Path root = dir.resolve("lib"), sink = root.resolve("ZENTARIA_Multiphysics/sink.mph");
		Path pipe = root.resolve("ZENTARIA_Multiphysics/pipe.mph"), user = dir.resolve("user"), user2 = dir.resolve("user2");
		// Six models in all: two under the root, two in user and two in user2, one of them in a
		// subfolder.
		saveModels(dir, root, sink, pipe, user.resolve("valve.mph"), user.resolve("pump.mph"), user2.resolve("ring.mph"), user2.resolve("sub/gasket.mph"));
		// The user libraries are synchronized with the file system under the file service's progress message first; their files
		// are found too, each under its own library (user2's name begins with user's), more than five indexed under a progress.
		String screen = ConsoleSession.run(dir, "openapplib\nadduserlibrary\nanswer " + user + "\nadduserlibrary\nanswer " + user2
				+ "\nset searchedit sink\nsearch\nselect " + pipe + "\nselect " + user.resolve("valve.mph") + "\nset searchedit valve\nsearch\nselect "
				+ user.resolve("valve.mph") + "\nset searchedit gasket\nsearch\nselect " + user2.resolve("sub/gasket.mph") + "\nquit\n");
		assertFalse(screen.contains("Error:"), screen);
		// The sink search hides pipe and valve; the valve search then shows valve again.
		assertTrue(screen.contains("No node: " + pipe + "\nNo node: " + user.resolve("valve.mph") + "\nsearchedit: valve\n"), screen);
		// After the valve search every select succeeds, including gasket in user2's subfolder.
		assertFalse(screen.substring(screen.indexOf("searchedit: valve")).contains("No node"), screen);
	}

	@Test
	void partLibraryListsThePartsAndEnablesUseForASelectedPart(@TempDir Path dir) throws Exception {
		// A plain text file ending in .mph is enough for the part library to list it.
		Path bolt = Files.createDirectories(dir.resolve("parts/ZENTARIA_Multiphysics")).resolve("bolt.mph");
		Files.writeString(bolt, "bolt part");
		// Nothing selected: Add to model is disabled; a selected part file enables it.
		String screen = ConsoleSession.run(dir, "open_part_library\nuse_part_model\nselect " + bolt + "\nuse_part_model\nquit\n");
		assertTrue(screen.contains("View: part_library\n"), screen);
		assertTrue(screen.contains("      bolt [" + bolt + "]\n"), screen);
		// Exactly one Disabled line: the click before any selection.
		assertEquals(1, screen.split("Disabled: use_part_model", -1).length - 1, screen);
	}

	@Test
	void addinLibraryLeavesOutFilesWithoutAddinInformation(@TempDir Path dir) throws Exception {
		Path folder = Files.createDirectories(dir.resolve("addins/ZENTARIA_Multiphysics"));
		// tools.mph holds no add-in information, so the folder is listed but the file is not.
		Files.writeString(folder.resolve("tools.mph"), "no add-in");
		String screen = ConsoleSession.run(dir, "openaddinlib\nquit\n");
		assertTrue(screen.contains("  modeltree:\n    ZENTARIA Multiphysics [" + folder + "]\n"), screen);
		assertFalse(screen.contains("tools"), screen);
	}

	@Test
	void addinsOfTheLibraryAreTickedAndImportedIntoTheModel(@TempDir Path dir) throws Exception {
		// A model class makes the add-in's model: its application features are the add-in's methods.
		Path code = dir.resolve("MixerTools.java");
		// Opening this Java file runs main, which builds a model labelled Mixer tools with a
		// comment and one Method feature setup; it is then saved as mixer.mph.
		Files.writeString(code, "public class MixerTools { public static void main(String[] a) { com.zentaria.model.dbimodel.Model m = "
				+ "com.zentaria.model.util.ModelInternalUtil.create(\"Mixer\", com.zentaria.model.util.ModelType.MODEL); m.label(\"Mixer tools\"); "
				+ "m.comments(\"Set up a mixer\"); m.appBuilderFeature().create(\"setup\", \"Method\").label(\"Set up the mixer\"); } }");
		Path addin = Files.createDirectories(dir.resolve("addins/Mixer")).resolve("mixer.mph");
		Path plain = dir.resolve("addins/Mixer/plain.mph");
		// plain.mph is an empty model saved beside it; set modeltree ticks the add-in, selecting
		// addin:setup picks its method node, lib_import_addin imports it, and a second visit tries
		// to import again.
		String screen = ConsoleSession.run(dir, "open\nanswer " + code + "\nsaveas\nanswer " + addin + "\nnew_empty_model\nsaveas\nanswer " + plain
				+ "\nopenaddinlib\nset modeltree " + addin + "\nselect " + addin + ":setup\nlib_import_addin\ntree\nopenaddinlib\nselect " + addin
				+ "\nlib_import_addin\nquit\n");
		// The add-in file and its method are listed, the plain model (no application features) is left out.
		assertTrue(screen.contains("Set up the mixer [" + addin + ":setup]"), screen);
		// An add-in shows its label; its comments are its tool tip.
		assertTrue(screen.contains("      Mixer tools [" + addin + "]\n"), screen);
		assertFalse(screen.contains("[" + plain + "]"), screen);
		// set modeltree leaves the add-in ticked in the tree.
		assertTrue(screen.contains("modeltree: checked: " + addin), screen);
		// The import adds the add-in to the model; once imported, the add-in cannot be imported again.
		assertTrue(screen.contains("  Mixer tools [addin1]\n    Set up the mixer [setup]"), screen);
		// The last Disabled line comes after the imported tree, so the second import attempt finds
		// the button disabled.
		assertTrue(screen.lastIndexOf("Disabled: lib_import_addin") > screen.lastIndexOf("Set up the mixer [setup]"), screen);
	}
}
