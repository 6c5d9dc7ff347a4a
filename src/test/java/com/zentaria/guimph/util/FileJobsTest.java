package com.zentaria.guimph.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zentaria.guimph.ConsoleSession;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.ZipFile;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The file jobs of the File menu, typed at the console desktop as a user would.
 */
class FileJobsTest {

	@TempDir
	Path dir;

	/** Save As writes the model and its GUI state to one file; Open reads it back with its tree; the recent list keeps it. */
	@Test
	void saveAsThenOpenRestoresTreeAndRecentList() throws Exception {
		Path file = dir.resolve("first.mph");
		String screen = ConsoleSession.run(dir, "add_3d_model\nselect comp1\nsaveas\nanswer " + file + "\nnew_empty_model\ntree\n"
				+ "open\nanswer " + dir.resolve("missing.mph") + "\nopen\nanswer " + file + "\ntree\nquit\n");
		assertTrue(screen.contains("Title: first.mph"), screen);
		assertTrue(screen.contains("log: Saved_file#" + file), screen);
		assertTrue(screen.contains("Message: Cannot_access_file#" + dir.resolve("missing.mph")), screen);
		assertTrue(screen.contains("log: Opened_file#" + file), screen);
		String reopened = screen.substring(screen.lastIndexOf("log: Opened_file#"));
		assertTrue(reopened.contains("  geom1\n  comp1\n  mesh1"), screen);
		try (ZipFile zip = new ZipFile(file.toFile())) {
			String gui = new String(zip.getInputStream(zip.getEntry("guimodel.xml")).readAllBytes(), StandardCharsets.UTF_8);
			assertTrue(gui.contains("currentNode=\"comp1\""), gui);
		}
		String prefs = Files.readString(dir.resolve("preferences.properties"));
		assertTrue(prefs.contains("file.recent.file0=" + file), prefs);
	}

	/** A later session opens the file through the first recent entry. */
	@Test
	void recentFileOpensInNextSession() throws Exception {
		Path file = dir.resolve("recent.mph");
		ConsoleSession.run(dir, "add_3d_model\nsaveas\nanswer " + file + "\nquit\n");
		String screen = ConsoleSession.run(dir, "recentfile0\ntree\nquit\n");
		assertTrue(screen.contains("log: Opened_file#" + file), screen);
		assertTrue(screen.contains("  geom1\n  comp1\n  mesh1"), screen);
	}

	/** The history saved as Java code is a model class: opening it runs it and shows the model it made. */
	@Test
	void historyAsJavaRunsAsModelClass() throws Exception {
		Path code = dir.resolve("Built.java");
		String screen = ConsoleSession.run(dir, "add_3d_model\nsavejavahistory\nanswer " + code + "\nnew_empty_model\nopen\nanswer " + code
				+ "\ntree\nquit\n");
		assertTrue(screen.contains("log: Saved_file#" + code), screen);
		assertTrue(Files.readString(code).contains("model.geom().create(\"geom1\");"));
		assertTrue(screen.contains("log: Opened_file#" + code), screen);
		assertTrue(screen.substring(screen.indexOf("log: Opened_file#")).contains("  geom1\n  comp1\n  mesh1"), screen);
	}

	/** Cancelling the Save As dialog writes nothing and leaves the title. */
	@Test
	void cancelledSaveAsWritesNothing() throws Exception {
		String screen = ConsoleSession.run(dir, "saveas\nanswer cancel\nquit\n");
		assertFalse(screen.contains("Saved_file"), screen);
		assertEquals(1, screen.split("Title: ", -1).length - 1, screen);
	}
}
