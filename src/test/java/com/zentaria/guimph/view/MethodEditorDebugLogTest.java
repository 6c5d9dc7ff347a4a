/*
 * Runs a console session that opens the debug log view, exports its text to a file named at the
 * prompt, clears the view and quits. It then checks that the view was shown and that the exported
 * file exists and is empty.
 */
package com.zentaria.guimph.view;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zentaria.guimph.ConsoleSession;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The method editor's debug log: opened from the Windows menu, exported to a text file. */
class MethodEditorDebugLogTest {

	@Test
	void theDebugLogOpensAndExportsItsText(@TempDir Path dir) throws Exception {
		Path log = dir.resolve("debug.txt");
		String screen = ConsoleSession.run(dir, "open_debug_log_view\nexport_log\nanswer " + log + "\nclear_log_view\nquit\n");
		assertTrue(screen.contains("View: MethodEditorDebugLogView"), screen);
		assertTrue(Files.exists(log) && Files.readString(log).isEmpty(), screen);
	}
}
