/*
 * Runs open_application_editor twice in one console session. It checks that the screen shows the
 * Application Builder window and its perspective, and that the window line appears only once, so
 * the second command opens no new window.
 */
package com.zentaria.guimph.views;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zentaria.guimph.ConsoleSession;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The Application Builder window, opened once as the primary desktop's editor window. */
class ApplicationEditorWindowTest {

	@Test
	void openApplicationEditorOpensTheApplicationBuilderWindowOnce(@TempDir Path dir) throws Exception {
		String screen = ConsoleSession.run(dir, "open_application_editor\nopen_application_editor\nquit\n");
		assertTrue(screen.contains("Window: Application Builder\n"), screen);
		assertTrue(screen.contains("Perspective: APPLICATION_BUILDER"), screen);
		// Equal first and last positions mean the window line occurs exactly once on the screen.
		assertEquals(screen.indexOf("Window: Application Builder"), screen.lastIndexOf("Window: Application Builder"), screen);
	}
}
