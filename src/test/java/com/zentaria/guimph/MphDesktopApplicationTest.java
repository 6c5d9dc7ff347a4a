/*
 * Starts the program in a temporary folder, types a short command script and checks the printed
 * screen text with substring and regex matches. Each assertion passes the whole screen as its
 * message, so a failure shows what was printed. The second test only checks that the group focus
 * keys print no error line before quitting.
 */
package com.zentaria.guimph;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Starts the program as the README does and types commands at the console desktop. */
class MphDesktopApplicationTest {

	@Test
	void startOpensTheWindowShowsTheRibbonRejectsUnknownIdsAndQuits(@TempDir Path dir) throws Exception {
		// One command per line; the unknown id is answered with a message and the script goes on
		// to quit, so the session keeps running after it.
		String screen = ConsoleSession.run(dir, "ribbon\ntree\nnew\nno_such_action\nquit\nribbon\n");
		assertTrue(screen.contains("Title: Untitled.mph - ZENTARIA Multiphysics"), screen);
		assertTrue(screen.contains("View: modeltreeview"), screen);
		// The default perspective's views, then the Messages view's banner: product line, then the refused licence.
		assertTrue(screen.contains("Perspective: SEPARATE_SETTINGS\nView: message\n"), screen);
		assertTrue(screen.contains("\nlog: ZENTARIA Multiphysics\nlog: License_will_expire_in_X_days#0\n"), screen);
		assertTrue(screen.contains("View: progress\n  buttons: convergence_copy\nView: log\n"), screen);
		// The Model Builder tree shows the new model.
		assertTrue(screen.matches("(?s).*\nModel\\d+\n.*"), screen);
		// File > New shows the New window.
		assertTrue(screen.contains("Perspective: NEW_MODEL\nView: new_view"), screen);
		assertTrue(screen.contains("home_tab (Home):"), screen);
		// The spaces around the ids require save and saveas as whole ids, next to each other in
		// the printed ribbon line.
		assertTrue(screen.contains(" save saveas "), screen);
		assertTrue(screen.contains("[More_physics_variables: add_masscontributions add_participationfactors add_responsespectrum]"), screen);
		assertTrue(screen.contains("Unknown command: no_such_action"), screen);
		// contains also matches a longer title, since text may follow the file name in the printed
		// line.
		assertTrue(screen.contains("Window closed: Untitled.mph"), screen);
		// The window closed on quit, so the ribbon typed after it is not printed again.
		assertTrue(screen.indexOf("\nhome_tab (Home):") == screen.lastIndexOf("\nhome_tab (Home):"), screen);
	}

	@Test
	void groupFocusKeysDoNothingWhileNoSettingsFormIsShown(@TempDir Path dir) throws Exception {
		String screen = ConsoleSession.run(dir, "focusnextgroup\nfocuspreviousgroup\nquit\n");
		// A failing command prints a line starting with Error:, so its absence shows that both
		// focus keys were accepted quietly.
		assertFalse(screen.contains("Error:"), screen);
		assertTrue(screen.contains("Window closed: Untitled.mph"), screen);
	}
}
