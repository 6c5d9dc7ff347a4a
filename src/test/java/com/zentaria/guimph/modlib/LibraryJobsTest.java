package com.zentaria.guimph.modlib;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zentaria.guimph.MphDesktopApplication;
import com.zentaria.util.library.LibraryUpdateServer;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The library jobs, typed at the console desktop of a fresh program, against the local library update server. */
class LibraryJobsTest {

	/** Starts the program as ConsoleSession does, with the library update server's address as its setting. */
	private static String run(Path dir, String serverUrl, String commands) throws Exception {
		List<String> command = new ArrayList<>(List.of(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
				"-Dzentaria.preferences=" + dir.resolve("preferences.properties"), "-Duser.home=" + dir,
				"-Dcs.libraryupdate.updateurl=" + serverUrl, "-Dcs.libraryupdate.timeout=10", "-cp", System.getProperty("java.class.path"),
				MphDesktopApplication.class.getName()));
		Path output = dir.resolve("screen.txt");
		Process process = new ProcessBuilder(command).directory(dir.toFile()).redirectErrorStream(true).redirectOutput(output.toFile()).start();
		process.getOutputStream().write(commands.getBytes(StandardCharsets.UTF_8));
		process.getOutputStream().close();
		if (!process.waitFor(120, TimeUnit.SECONDS)) {
			process.destroyForcibly();
		}
		return Files.readString(output, StandardCharsets.UTF_8);
	}

	private static Path serverLibrary(Path dir) throws Exception {
		Path product = Files.createDirectories(dir.resolve("server/applications/ZENTARIA_Multiphysics"));
		Files.writeString(product.resolve("busbar.mph"), "busbar model");
		Files.writeString(product.resolve("busbar.pdf"), "%PDF busbar");
		Files.writeString(product.resolve("mixer.mph"), "mixer model");
		return dir.resolve("server");
	}

	@Test
	void updateDownloadsInstallsAndRecordsTheTickedApplications(@TempDir Path dir) throws Exception {
		LibraryUpdateServer server = new LibraryUpdateServer(serverLibrary(dir).toFile(), 0);
		try {
			// The page offers busbar (1), mixer (2) and both (3); busbar is clicked, then the page reloads
			// without it and mixer is clicked.
			String screen = run(dir, server.getUrl(), "openapplib\napplicationupdate\nanswer 1\nanswer 1\nopenapplib\nquit\n");
			assertTrue(screen.contains("View: applicationupdateview"), screen);
			assertTrue(screen.contains("Page: ZENTARIA_Multiphysics/busbar.mph (12 bytes)  [1: Download]"), screen);
			assertTrue(screen.contains("Progress: Downloading_application (1/1)"), screen);
			Path installed = dir.resolve("applications/ZENTARIA_Multiphysics");
			assertEquals("busbar model", Files.readString(installed.resolve("busbar.mph")));
			assertEquals("%PDF busbar", Files.readString(installed.resolve("busbar.pdf")));
			assertEquals("mixer model", Files.readString(installed.resolve("mixer.mph")));
			String record = Files.readString(dir.resolve("applications/.applicationupdates.txt"));
			assertTrue(record.contains("ZENTARIA_Multiphysics/busbar.mph#"), record);
			assertTrue(record.contains("ZENTARIA_Multiphysics/mixer.mph#"), record);
			assertTrue(screen.contains("Page: The library is up to date."), screen);
			// The open library view is reloaded after the install: shown again, it lists the new files.
			String tree = screen.substring(screen.lastIndexOf("modeltree:"));
			assertTrue(tree.contains("busbar [" + installed.resolve("busbar.mph") + "]"), screen);
			assertTrue(tree.contains("mixer [" + installed.resolve("mixer.mph") + "]"), screen);
		} finally {
			server.stop();
		}
	}

	@Test
	void browseListsTheLibraryFoldersAndFilesOfTheRoot(@TempDir Path dir) throws Exception {
		Path tutorials = Files.createDirectories(dir.resolve("applications/ZENTARIA_Multiphysics/Tutorial_Models"));
		Files.writeString(tutorials.resolve("pump.mph"), "pump model");
		Files.writeString(Files.createDirectories(dir.resolve("applications/Notes")).resolve("readme.txt"), "no library files");
		String screen = run(dir, "http://127.0.0.1:1/", "openapplib\nquit\n");
		assertTrue(screen.contains("View: application_library"), screen);
		assertTrue(screen.contains("    " + dir.resolve("applications/ZENTARIA_Multiphysics") + " ["), screen);
		// Folders below a library root show with spaces for underscores.
		assertTrue(screen.contains("      Tutorial Models [" + tutorials + "]"), screen);
		assertTrue(screen.contains("        pump [" + tutorials.resolve("pump.mph") + "]"), screen);
		assertFalse(screen.contains("Notes"), screen);
	}

	@Test
	void updateWithoutAServerShowsTheErrorInThePage(@TempDir Path dir) throws Exception {
		LibraryUpdateServer server = new LibraryUpdateServer(dir.toFile(), 0);
		String url = server.getUrl();
		server.stop();
		String screen = run(dir, url, "applicationupdate\nquit\n");
		assertTrue(screen.contains("Page error: Error_contacting_the_update_server"), screen);
		assertFalse(Files.exists(dir.resolve("applications/.applicationupdates.txt")));
	}
}
