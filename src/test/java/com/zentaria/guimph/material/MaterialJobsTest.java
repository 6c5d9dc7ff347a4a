package com.zentaria.guimph.material;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zentaria.guimph.ConsoleSession;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Materials: adding materials from the ribbon of the console desktop and from material libraries. */
class MaterialJobsTest {

	/** A user material library (the stand-in's Java properties XML) in the materials folder beside the preferences. */
	private static void writeMetals(Path dir) throws Exception {
		Files.createDirectories(dir.resolve("materials"));
		Files.writeString(dir.resolve("materials/metals.xml"), "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"no\"?>\n"
				+ "<!DOCTYPE properties SYSTEM \"http://java.sun.com/dtd/properties.dtd\">\n<properties>\n"
				+ "<entry key=\"description\">Metals</entry>\n"
				+ "<entry key=\"material.0.name\">copper</entry>\n<entry key=\"material.0.description\">Copper</entry>\n"
				+ "<entry key=\"material.0.group.def\">Basic</entry>\n"
				+ "<entry key=\"material.1.name\">steel</entry>\n<entry key=\"material.1.description\">Structural steel</entry>\n"
				+ "<entry key=\"material.1.group.def\">Basic</entry>\n</properties>\n");
	}

	@Test
	void browsesALibraryAndAddsItsMaterialsToTheModel(@TempDir Path dir) throws Exception {
		writeMetals(dir);
		// Nothing selected: the add button is disabled.
		String screen = ConsoleSession.run(dir, "add_material_view\nadd_to_global_model\nset material_tree Copper\nadd_to_global_model\n"
				+ "set material_tree Structural steel\nadd_to_global_model\ntree\nquit\n");
		assertTrue(screen.contains("    Metals [metals]\n"), screen);
		assertTrue(screen.contains("      Copper [metals/copper]\n"), screen);
		assertTrue(screen.contains("Disabled: add_to_global_model\n"), screen);
		assertTrue(screen.matches("(?s).*\nModel2\n  Copper \\[mat1\\]\n    Basic \\[def\\]\n  Structural steel \\[mat2\\]( \\*)?\n    Basic \\[def\\]\n.*"), screen);
	}

	@Test
	void searchKeepsOnlyTheMatchingMaterials(@TempDir Path dir) throws Exception {
		writeMetals(dir);
		String screen = ConsoleSession.run(dir, "add_material_view\nset search_fld steel\nsearch_btn\nset material_tree Copper\n"
				+ "set material_tree Structural steel\nquit\n");
		assertTrue(screen.contains("No node Copper in material_tree: [Metals [metals],   Structural steel [metals/steel]]"), screen);
		assertTrue(screen.contains("material_tree: metals/steel\n"), screen);
	}

	@Test
	void materialBrowserListsTheLibraries(@TempDir Path dir) throws Exception {
		writeMetals(dir);
		String screen = ConsoleSession.run(dir, "browse_materials_large\nquit\n");
		assertTrue(screen.contains("View: material_manager\n  material_tree:\n    user_defined_library [user_defined_library]\n"
				+ "    Metals [metals]\n"), screen);
		assertTrue(screen.contains("      Copper [metals/copper]\n"), screen);
	}

	@Test
	void addsGlobalMaterialsFromTheRibbon(@TempDir Path dir) throws Exception {
		String screen = ConsoleSession.run(dir, "new_material_big\nglobal_material\ntree\nquit\n");
		assertTrue(screen.contains("View: settings:Model2/mat1\n"), screen);
		assertTrue(screen.contains("View: settings:Model2/mat2\n"), screen);
		assertTrue(screen.matches("(?s).*\nModel2\n  mat1( \\*)?\n  mat2( \\*)?\n.*"), screen);
	}

	@Test
	void addsALibraryMaterialToTheCurrentComponent(@TempDir Path dir) throws Exception {
		writeMetals(dir);
		// Nothing selected in the picker: the add button is disabled.
		String screen = ConsoleSession.run(dir, "add_3d_model\nadd_material_view\nadd_material_to_current_geometry\n"
				+ "set material_tree Copper\nadd_material_to_current_geometry\ntree\nquit\n");
		assertTrue(screen.contains("Disabled: add_material_to_current_geometry\n"), screen);
		assertTrue(screen.matches("(?s).*\nModel2\n  comp1\n    geom1\n    mesh1\n    Copper \\[mat1\\] \\*\n      Basic \\[def\\]\n.*"), screen);
	}

	@Test
	void addsLocalMaterialsToTheCurrentComponent(@TempDir Path dir) throws Exception {
		String screen = ConsoleSession.run(dir, "add_3d_model\nlocal_material\nlocal_material\ntree\nquit\n");
		assertTrue(screen.matches("(?s).*\nModel2\n  comp1\n    geom1\n    mesh1\n    mat1\n    mat2 \\*\n.*"), screen);
	}

	@Test
	void importsAMaterialLibraryIntoTheBrowser(@TempDir Path dir) throws Exception {
		writeMetals(dir);
		Path alloys = Files.writeString(dir.resolve("alloys.xml"), "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"no\"?>\n"
				+ "<!DOCTYPE properties SYSTEM \"http://java.sun.com/dtd/properties.dtd\">\n<properties>\n"
				+ "<entry key=\"description\">Alloys</entry>\n<entry key=\"material.0.name\">brass</entry>\n"
				+ "<entry key=\"material.0.description\">Brass</entry>\n</properties>\n");
		String screen = ConsoleSession.run(dir, "browse_materials_large\nimport_material_library\nanswer " + dir.resolve("none.xml")
				+ "\nimport_material_library\nanswer " + alloys + "\nbrowse_materials_large\nquit\n");
		assertTrue(screen.contains("File_not_found#" + dir.resolve("none.xml")), screen);
		assertTrue(screen.contains("      Copper [metals/copper]\n    Alloys [alloys]\n      Brass [alloys/brass]\n"), screen);
	}

	@Test
	void localMaterialNeedsAComponent(@TempDir Path dir) throws Exception {
		// Without a current component a local material is not created.
		String screen = ConsoleSession.run(dir, "local_material\ntree\nquit\n");
		assertFalse(screen.contains("mat1"), screen);
	}
}
