package com.zentaria.guimph;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Starts the program as the README does and types commands at the console desktop. */
class MphDesktopApplicationTest {

	@Test
	void startOpensTheWindowShowsTheRibbonRejectsUnknownIdsAndQuits(@TempDir Path dir) throws Exception {
		System.setProperty("zentaria.preferences", dir.resolve("preferences.properties").toString());
		InputStream in = System.in;
		PrintStream out = System.out;
		ByteArrayOutputStream shown = new ByteArrayOutputStream();
		try {
			System.setIn(new ByteArrayInputStream("ribbon\nno_such_action\nquit\nribbon\n".getBytes(StandardCharsets.UTF_8)));
			System.setOut(new PrintStream(shown, true, StandardCharsets.UTF_8));
			MphDesktopApplication.main(new String[0]);
		} finally {
			System.setIn(in);
			System.setOut(out);
		}
		String screen = shown.toString(StandardCharsets.UTF_8);
		assertTrue(screen.contains("Title: Untitled.mph - ZENTARIA Multiphysics"), screen);
		assertTrue(screen.contains("View: modeltreeview"), screen);
		assertTrue(screen.contains("home_tab (Home):"), screen);
		assertTrue(screen.contains(" save saveas "), screen);
		assertTrue(screen.contains("Unknown command: no_such_action"), screen);
		assertTrue(screen.contains("Window closed: Untitled.mph"), screen);
		// The window closed on quit, so the ribbon typed after it is not printed again.
		assertTrue(screen.indexOf("\nhome_tab (Home):") == screen.lastIndexOf("\nhome_tab (Home):"), screen);
	}
}
