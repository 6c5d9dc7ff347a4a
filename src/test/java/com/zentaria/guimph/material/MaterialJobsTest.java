package com.zentaria.guimph.material;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zentaria.guimph.ConsoleSession;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Materials: adding materials from the ribbon of the console desktop. */
class MaterialJobsTest {

	@Test
	void addsGlobalMaterialsFromTheRibbon(@TempDir Path dir) throws Exception {
		String screen = ConsoleSession.run(dir, "new_material_big\nglobal_material\ntree\nquit\n");
		assertTrue(screen.contains("View: settings:Model2/mat1\n"), screen);
		assertTrue(screen.contains("View: settings:Model2/mat2\n"), screen);
		assertTrue(screen.matches("(?s).*\nModel2\n  mat1( \\*)?\n  mat2( \\*)?\n.*"), screen);
	}

	@Test
	void localMaterialNeedsAComponent(@TempDir Path dir) throws Exception {
		// Without a current component a local material is not created.
		String screen = ConsoleSession.run(dir, "local_material\ntree\nquit\n");
		assertFalse(screen.contains("mat1"), screen);
	}
}
