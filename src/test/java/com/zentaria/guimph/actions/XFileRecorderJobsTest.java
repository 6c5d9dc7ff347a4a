/*
 * Types a few actions, then the developer save commands, and checks the files these write in the
 * session's temporary directory. The XML form lists each recorded command in typed order, with
 * node selections and view activations carrying their targets, and the Java form holds them as run
 * calls. The save command itself is not recorded, and cancelling its file dialog writes no file.
 */
package com.zentaria.guimph.actions;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zentaria.guimph.ConsoleSession;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The GUI action recorder: typed actions are recorded and written out as an X-file by the developer actions. */
class XFileRecorderJobsTest {

	@Test
	void saveXmlXFileWritesTheTypedActionsButNotItself(@TempDir Path dir) throws Exception {
		Path xml = dir.resolve("session.xml");
		Path java = dir.resolve("session.java");
		// The final "answer no" replies to the question quit asks, so the session can end.
		String screen = ConsoleSession.run(dir, "add_3d_model\nselect comp1\nsettings_below\nsettings_right\nsavexmlxfile\nanswer " + xml
				+ "\nsavexfile\nanswer " + java + "\nquit\nanswer no\n");
		String written = Files.readString(xml);
		assertTrue(written.startsWith("<?xml"), written);
		assertTrue(written.indexOf("<command>settings_below</command>") < written.indexOf("<command>settings_right</command>"), written);
		assertFalse(written.contains("savexmlxfile"), written);
		// A node selection and a view activation are recorded with what they select.
		assertTrue(written.contains("<command>RecorderStringArrayCommand modeltree=comp1</command>\n  <command>RecorderViewCommand canvasview</command>"), written);
		assertTrue(Files.readString(java).contains("run(\"settings_right\");"), screen);
	}

	@Test
	void cancellingTheFileDialogWritesNothing(@TempDir Path dir) throws Exception {
		String screen = ConsoleSession.run(dir, "settings_below\nsavexmlxfile\nanswer cancel\nquit\n");
		assertTrue(screen.contains("#Save XML X-File"), screen);
		try (var files = Files.list(dir)) {
			// Files.list is closed by the try. An .xml file anywhere in the directory would mean
			// the cancelled dialog still wrote.
			assertFalse(files.anyMatch(f -> f.toString().endsWith(".xml")), screen);
		}
	}
}
