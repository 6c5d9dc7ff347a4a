/*
 * Checks, through one typed console session per test, that a reduced-model file imports into
 * Global Definitions as rom1 and exports only under an accepted extension. Cancelling the export's
 * file dialog must do nothing. Each test writes a small file into its own temporary folder, runs
 * the whole script through ConsoleSession.run, and then checks the returned screen text and the
 * files on disk.
 */
package com.zentaria.guimph.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zentaria.guimph.ConsoleSession;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Reduced models: import a reduced-model file into the model and export it again. */
class ReducedModelJobsTest {

	@Test
	void importAddsTheReducedModelAndExportWritesIt(@TempDir Path dir) throws Exception {
		Path rom = Files.writeString(dir.resolve("beam.mphrom"), "reduced beam");
		// The first import names a file that does not exist, so it fails with File_not_found
		// before the real file is imported. The first export then tries a .txt name and the second
		// a .mphrom name.
		String screen = ConsoleSession.run(dir, "reduced_models_import\nanswer " + dir.resolve("missing.mphrom")
				+ "\nreduced_models_import\nanswer " + rom + "\ntree\nreduced_model_export\nanswer " + dir.resolve("out.txt")
				+ "\nreduced_model_export\nanswer " + dir.resolve("out.mphrom") + "\nquit\n");
		assertTrue(screen.contains("File_not_found"), screen);
		assertTrue(screen.contains("View: settings:Model2/rom1"), screen);
		assertTrue(screen.contains("\n  Global_Definitions [/]\n    rom1"), screen);
		// Only the reduced-model extension (or none) is accepted for the export.
		assertTrue(screen.contains("Invalid_extension"), screen);
		assertFalse(Files.exists(dir.resolve("out.txt")));
		// The exported file holds exactly the text that was imported, "reduced beam".
		assertEquals("reduced beam", Files.readString(dir.resolve("out.mphrom")));
	}

	@Test
	void cancellingTheExportDialogExportsNothing(@TempDir Path dir) throws Exception {
		Path rom = Files.writeString(dir.resolve("beam.mphrom"), "reduced beam");
		String screen = ConsoleSession.run(dir, "reduced_models_import\nanswer " + rom + "\nreduced_model_export\nanswer cancel\nquit\n");
		assertTrue(screen.contains("> cancel\n"), screen);
		assertFalse(screen.contains("Error"), screen);
	}
}
