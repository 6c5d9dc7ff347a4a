package com.zentaria.guimph.material;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zentaria.guimph.ConsoleSession;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Materials: adding materials and property groups from the ribbon of the console desktop. */
class MaterialJobsTest {

	@Test
	void addsGlobalMaterialsAndPropertyGroups(@TempDir Path dir) throws Exception {
		String screen = ConsoleSession.run(dir, "new_material_big\nglobal_material\nselect mat1\nadd_newmatmodel\nadd_newmatmodel\ntree\nquit\n");
		assertTrue(screen.contains("Settings: mat1"), screen);
		assertTrue(screen.matches("(?s).*\n  mat1( \\*)?\n    Property_group \\[pg1\\]\n    Property_group \\[pg2\\]\n  mat2\\b.*"), screen);
	}

	@Test
	void propertyGroupNeedsAMaterial(@TempDir Path dir) throws Exception {
		// Without a material in the context (nothing selected) no property group is created.
		String screen = ConsoleSession.run(dir, "add_newmatmodel\nnew_material_big\ntree\nquit\n");
		assertTrue(screen.contains("\n  mat1"), screen);
		assertTrue(!screen.contains("[pg1]"), screen);
	}
}
