/*
 * Drives scripted console sessions against a temporary preferences directory and checks the
 * printed transcript for material features. These features are browsing and searching libraries,
 * adding library, global and local materials to a model, importing, removing and saving libraries,
 * editing material settings with undo, and previewing layered materials. Each test passes
 * newline-separated commands to ConsoleSession.run, which returns the whole screen text.
 * Assertions match substrings or whole-text regexes and pass the transcript as the failure
 * message. writeMetals seeds the materials folder with a two-material library that most tests
 * depend on.
 */
package com.zentaria.guimph.material;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertEquals;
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
		// Files.writeString does not create parent folders, so the materials folder must exist
		// first; createDirectories does nothing if it is already there.
		Files.createDirectories(dir.resolve("materials"));
		// Keys follow material.N.name, material.N.description and material.N.group.<tag>, with
		// property values keyed under the group. Copper carries density and thermalconductivity
		// while steel has only its group, so tests that expect property rows must use Copper. The
		// library shows as its description with the file name as id, as in "Metals [metals]".
		Files.writeString(dir.resolve("materials/metals.xml"), "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"no\"?>\n"
				+ "<!DOCTYPE properties SYSTEM \"http://java.sun.com/dtd/properties.dtd\">\n<properties>\n"
				+ "<entry key=\"description\">Metals</entry>\n"
				+ "<entry key=\"material.0.name\">copper</entry>\n<entry key=\"material.0.description\">Copper</entry>\n"
				+ "<entry key=\"material.0.group.def\">Basic</entry>\n"
				+ "<entry key=\"material.0.group.def.density\">8960[kg/m^3]</entry>\n"
				+ "<entry key=\"material.0.group.def.thermalconductivity\">400[W/(m*K)]</entry>\n"
				+ "<entry key=\"material.1.name\">steel</entry>\n<entry key=\"material.1.description\">Structural steel</entry>\n"
				+ "<entry key=\"material.1.group.def\">Basic</entry>\n</properties>\n");
	}

	@Test
	void browsesALibraryAndAddsItsMaterialsToTheModel(@TempDir Path dir) throws Exception {
		writeMetals(dir);
		// Nothing selected: the add button is disabled.
		String screen = ConsoleSession.run(dir, "add_material_view\nadd_to_global_model\nset material_tree Copper\nadd_to_global_model\n"
				+ "set material_tree Structural steel\nadd_to_global_model\ntree\nquit\n");
		// Library nodes are indented four spaces and their materials six, so the indentation
		// encodes tree depth under the material_tree heading.
		assertTrue(screen.contains("    Metals [metals]\n"), screen);
		assertTrue(screen.contains("      Copper [metals/copper]\n"), screen);
		assertTrue(screen.contains("Disabled: add_to_global_model\n"), screen);
		// The (?s) flag lets .* cross newlines so the regex spans the whole transcript. Model
		// materials get ids mat1 and mat2 in the order they are added, each keeping its Basic
		// group as def, and the optional " *" accepts either marking of Structural steel.
		assertTrue(screen.matches("(?s).*\nModel2\n  Copper \\[mat1\\]\n    Basic \\[def\\]\n  Structural steel \\[mat2\\]( \\*)?\n    Basic \\[def\\]\n.*"), screen);
	}

	@Test
	void searchKeepsOnlyTheMatchingMaterials(@TempDir Path dir) throws Exception {
		writeMetals(dir);
		// Searching for steel filters the tree, so the following select of Copper fails while
		// Structural steel succeeds.
		String screen = ConsoleSession.run(dir, "add_material_view\nset search_fld steel\nsearch_btn\nset material_tree Copper\n"
				+ "set material_tree Structural steel\nquit\n");
		// The error lists the remaining nodes with their indentation, showing that the library
		// stays because it still holds a match.
		assertTrue(screen.contains("No node Copper in material_tree: [Metals [metals],   Structural steel [metals/steel]]"), screen);
		assertTrue(screen.contains("material_tree: metals/steel\n"), screen);
	}

	@Test
	void aLibraryLeftWithoutMatchesOfTheSearchLeavesTheBrowserOnReload(@TempDir Path dir) throws Exception {
		writeMetals(dir);
		// Filters down to steel, confirms removal of that only match, then reloads the now empty
		// library; the final select of metals must fail.
		String screen = ConsoleSession.run(dir, "browse_materials_large\nset search_fld steel\nsearch_btn\nselect metals/steel\n"
				+ "remove_material_or_library\nanswer yes\nselect metals\nreload_library\nselect metals\nquit\n");
		// The absence of any "Error" shows that the reload after the filtered removal does not
		// throw.
		assertFalse(screen.contains("Error"), screen);
		assertTrue(screen.contains("No node: metals\n"), screen);
	}

	@Test
	void materialBrowserListsTheLibraries(@TempDir Path dir) throws Exception {
		writeMetals(dir);
		String screen = ConsoleSession.run(dir, "browse_materials_large\nquit\n");
		// user_defined_library is listed ahead of Metals even though the test writes no file for
		// it.
		assertTrue(screen.contains("View: material_manager\n  material_tree:\n    user_defined_library [user_defined_library]\n"
				+ "    Metals [metals]\n"), screen);
		assertTrue(screen.contains("      Copper [metals/copper]\n"), screen);
	}

	@Test
	void openMaterialBrowserActionOpensTheBrowser(@TempDir Path dir) throws Exception {
		writeMetals(dir);
		// The expected text equals that of materialBrowserListsTheLibraries, so this action opens
		// the same material_manager view.
		String screen = ConsoleSession.run(dir, "show_material_browser\nquit\n");
		assertTrue(screen.contains("View: material_manager\n  material_tree:\n    user_defined_library [user_defined_library]\n"
				+ "    Metals [metals]\n"), screen);
	}

	@Test
	void addsGlobalMaterialsFromTheRibbon(@TempDir Path dir) throws Exception {
		// No library is written, because global materials need none; each of the two commands adds
		// one material and opens its settings view.
		String screen = ConsoleSession.run(dir, "new_material_big\nglobal_material\ntree\nquit\n");
		assertTrue(screen.contains("View: settings:Model2/mat1\n"), screen);
		assertTrue(screen.contains("View: settings:Model2/mat2\n"), screen);
		// Two-space indentation directly under Model2 marks these as global materials, unlike the
		// component materials nested under comp1 in other tests.
		assertTrue(screen.matches("(?s).*\nModel2\n  mat1( \\*)?\n  mat2( \\*)?\n.*"), screen);
	}

	@Test
	void addsALibraryMaterialToTheCurrentComponent(@TempDir Path dir) throws Exception {
		writeMetals(dir);
		// Nothing selected in the picker: the add button is disabled.
		String screen = ConsoleSession.run(dir, "add_3d_model\nadd_material_view\nadd_material_to_current_geometry\n"
				+ "set material_tree Copper\nadd_material_to_current_geometry\ntree\nquit\n");
		// The first add is tried before anything is picked, which produces this message.
		assertTrue(screen.contains("Disabled: add_material_to_current_geometry\n"), screen);
		// Copper lands under comp1 after the geom1 and mesh1 nodes that add_3d_model creates, and
		// here the " *" mark is required.
		assertTrue(screen.matches("(?s).*\nModel2\n  comp1\n    geom1\n    mesh1\n    Copper \\[mat1\\] \\*\n      Basic \\[def\\]\n.*"), screen);
	}

	@Test
	void addsLocalMaterialsToTheCurrentComponent(@TempDir Path dir) throws Exception {
		String screen = ConsoleSession.run(dir, "add_3d_model\nlocal_material\nlocal_material\ntree\nquit\n");
		// Both local materials go under comp1, and only the last one added, mat2, carries the
		// mark.
		assertTrue(screen.matches("(?s).*\nModel2\n  comp1\n    geom1\n    mesh1\n    mat1\n    mat2 \\*\n.*"), screen);
	}

	@Test
	void importsAMaterialLibraryIntoTheBrowser(@TempDir Path dir) throws Exception {
		writeMetals(dir);
		// The file sits outside the materials folder, so it appears only after being imported by
		// path; its brass material has no property group.
		Path alloys = Files.writeString(dir.resolve("alloys.xml"), "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"no\"?>\n"
				+ "<!DOCTYPE properties SYSTEM \"http://java.sun.com/dtd/properties.dtd\">\n<properties>\n"
				+ "<entry key=\"description\">Alloys</entry>\n<entry key=\"material.0.name\">brass</entry>\n"
				+ "<entry key=\"material.0.description\">Brass</entry>\n</properties>\n");
		// The first answer names a file that does not exist, to exercise the error path before the
		// real import; the browser is reopened so its tree is printed again.
		String screen = ConsoleSession.run(dir, "browse_materials_large\nimport_material_library\nanswer " + dir.resolve("none.xml")
				+ "\nimport_material_library\nanswer " + alloys + "\nbrowse_materials_large\nquit\n");
		// The message key and its argument are joined by '#'.
		assertTrue(screen.contains("File_not_found#" + dir.resolve("none.xml")), screen);
		// The imported library is appended after Metals, with its material nested six spaces deep.
		assertTrue(screen.contains("      Copper [metals/copper]\n    Alloys [alloys]\n      Brass [alloys/brass]\n"), screen);
	}

	@Test
	void localMaterialNeedsAComponent(@TempDir Path dir) throws Exception {
		// Without a current component a local material is not created.
		String screen = ConsoleSession.run(dir, "local_material\ntree\nquit\n");
		// Checks the whole transcript, so even a tree listing that included mat1 would fail the
		// test.
		assertFalse(screen.contains("mat1"), screen);
	}

	@Test
	void discardsAnImportedLibraryFromTheBrowser(@TempDir Path dir) throws Exception {
		writeMetals(dir);
		// This library has a description but no materials, which is enough for it to be selected
		// and removed.
		Path alloys = Files.writeString(dir.resolve("alloys.xml"), "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"no\"?>\n"
				+ "<!DOCTYPE properties SYSTEM \"http://java.sun.com/dtd/properties.dtd\">\n<properties>\n"
				+ "<entry key=\"description\">Alloys</entry>\n</properties>\n");
		// No keeps the library; yes removes it from the browser (its file stays).
		String screen = ConsoleSession.run(dir, "browse_materials_large\nimport_material_library\nanswer " + alloys
				+ "\nselect alloys\nremove_material_or_library\nanswer no\nselect alloys\nremove_material_or_library\nanswer yes\nselect alloys\nquit\n");
		// The confirmation prompt shows the message key, the library label after '#', and
		// "(yes/no)". After the answer "no", the console returns to its "? " command prompt.
		assertTrue(screen.contains("Are_you_sure_you_want_to_remove_library_X_from_material_browser#Alloys (yes/no)\n> no\n? "), screen);
		// The second alternative already covers the first, so this effectively requires only the
		// "No node" message right after "yes".
		assertTrue(screen.endsWith("> yes\nNo node: alloys\nWindow closed: Untitled.mph - ZENTARIA Multiphysics\n") || screen.contains("> yes\nNo node: alloys\n"), screen);
		// Removal from the browser leaves the imported file on disk.
		assertTrue(Files.exists(alloys));
	}

	@Test
	void addsALibraryMaterialToANewUserLibraryAndSavesIt(@TempDir Path dir) throws Exception {
		writeMetals(dir);
		// The target lies outside the materials folder, and its file name without .xml becomes the
		// library name.
		Path mine = dir.resolve("mine.xml");
		// Cancelling the file dialog makes no library.
		String screen = ConsoleSession.run(dir, "browse_materials_large\nselect metals/copper\nadd_material_to_new_library\nanswer cancel\n"
				+ "add_material_to_new_library\nanswer " + mine + "\nquit\n");
		// Only the second, non-cancelled attempt saves, so the library holds exactly one material.
		assertTrue(screen.contains("Saved material library mine (1 materials): " + mine), screen);
		String saved = Files.readString(mine);
		// The copied material is renumbered from index 0 in the new file and keeps its group
		// entry.
		assertTrue(saved.contains("<entry key=\"material.0.description\">Copper</entry>"), saved);
		assertTrue(saved.contains("<entry key=\"material.0.group.def\">Basic</entry>"), saved);
	}

	@Test
	void materialBrowserAddsTheSelectedMaterialToTheComponent(@TempDir Path dir) throws Exception {
		writeMetals(dir);
		// Nothing selected: Add to component is disabled.
		String screen = ConsoleSession.run(dir, "add_3d_model\nbrowse_materials_large\nadd_to_component\nselect metals/copper\n"
				+ "add_to_component\ntree\nquit\n");
		// The first add_to_component runs before any selection, which produces this message.
		assertTrue(screen.contains("Disabled: add_to_component\n"), screen);
		assertTrue(screen.matches("(?s).*\nModel2\n  comp1\n    geom1\n    mesh1\n    Copper \\[mat1\\] \\*\n      Basic \\[def\\]\n.*"), screen);
	}

	@Test
	void addsAModelMaterialToAUserLibraryFromItsContextMenu(@TempDir Path dir) throws Exception {
		writeMetals(dir);
		// The material's context menu offers the writable libraries; its property-group entry stays disabled.
		String screen = ConsoleSession.run(dir, "new_material_big\nset identifier_group.label Bronze\nmenu mat1\nadd_newmatmodel\n"
				+ "add_material_to_library_user_defined_library\nquit\n");
		// A "-" separator splits the property-group entry from one entry per library,
		// user_defined_library and metals.
		assertTrue(screen.contains("  add_newmatmodel\n  -\n  add_material_to_library_user_defined_library\n  add_material_to_library_metals\n"), screen);
		// The user-defined library is saved into the materials folder beside metals.xml.
		Path library = dir.resolve("materials/user_defined_library.xml");
		assertTrue(screen.contains("Saved material library user_defined_library (1 materials): " + library), screen);
		// The saved name is the label typed into identifier_group.label, not the mat1 id.
		assertTrue(Files.readString(library).contains("<entry key=\"material.0.name\">Bronze</entry>"));
	}

	@Test
	void userDefinedPropertyGroupIsOfferedWhileAMaterialIsCurrent(@TempDir Path dir) throws Exception {
		// Disabled until a material is shown; with mat1 each click adds a group under it; off again on a study node.
		String screen = ConsoleSession.run(dir, "add_newmatmodel\nnew_material_big\nadd_newmatmodel\nadd_newmatmodel\ntree\n"
				+ "open_add_study_view\nset analysis_tree Stationary\nadd_study\nadd_newmatmodel\nquit\n");
		// A split limit of -1 keeps trailing empty parts, so the length minus one counts
		// occurrences exactly. The two expected ones come before any material exists and after the
		// study node is selected.
		assertEquals(2, screen.split("Disabled: add_newmatmodel", -1).length - 1, screen);
		// Each of the two clicks with mat1 current adds a group under it, and the groups are
		// numbered pg1 and pg2.
		assertTrue(screen.contains("  mat1 *\n    Property_group [pg1]\n    Property_group [pg2]\n"), screen);
	}

	@Test
	void materialSettingsShowItsContentsAndAppearanceAndKeepEdits(@TempDir Path dir) throws Exception {
		writeMetals(dir);
		// A cell beyond the table is refused; a property typed into the empty row joins the first group.
		String screen = ConsoleSession.run(dir, "add_3d_model\nadd_material_view\nset material_tree Copper\nadd_material_to_current_geometry\n"
				+ "set materialcontents 1,2 8900[kg/m^3]\nset materialcontents 5,1 x\nset materialcontents 3,1 E\nset family copper\n"
				+ "select mat1/def\nundo\nundo\nselect mat1\nquit\n");
		// Row 3 is the blank row for typing a new property, and the appearance fields start empty.
		assertTrue(screen.contains("  [Material_contents]\n    materialcontents: Property | Value | Property_group\n"
				+ "      1: density | 8960[kg/m^3] | Basic\n      2: thermalconductivity | 400[W/(m*K)] | Basic\n      3:\n"
				+ "  [Appearance]\n    family: \n    color: \n"), screen);
		// The out-of-range cell is reported as an error, and the session goes on with the next
		// command.
		assertTrue(screen.contains("Error: java.lang.IllegalArgumentException: No cell 5,1 in materialcontents\n"), screen);
		// Selecting the group shows the edited density and the property E added through the blank
		// row, with an empty value.
		assertTrue(screen.contains("  [Basic]\n    density: 8900[kg/m^3]\n    thermalconductivity: 400[W/(m*K)]\n    E: \n"), screen);
		// Two undos take back the appearance family and the new row; the edited value stays.
		assertTrue(screen.endsWith("      1: density | 8900[kg/m^3] | Basic\n      2: thermalconductivity | 400[W/(m*K)] | Basic\n      3:\n"
				+ "  [Appearance]\n    family: \n    color: \nWindow closed: Untitled.mph - ZENTARIA Multiphysics\n"), screen);
	}

	@Test
	void previewsTheLayersOfALayeredMaterial(@TempDir Path dir) throws Exception {
		// Two layers plotted; a thickness that is no value drops the preview; mended, the 3D stack is plotted.
		String screen = ConsoleSession.run(dir, "global_material_layeredmaterial\nset layers 2,1 Layer 2\nset layers 2,3 0.2[mm]\n"
				+ "previewlayeredshellaction2d_global\nset layers 2,3 abc\npreviewlayeredshellaction2d_global\nset layers 2,3 0.3[mm]\n"
				+ "previewlayeredshellaction3d_global\nquit\n");
		// The 2D preview of the two valid layers goes to window1 with one arrow point and a
		// surface of 8 points and 4 elements.
		assertTrue(screen.contains("Plot window1 (Layer_cross_section_preview): pg1\n  arrow1 ArrowData: 1 points, last coordinate 0.000 .. 0.000\n"
				+ "  surf1 SurfaceData: 8 points, 4 elements, last coordinate 0.000 .. 0.0003000\n"), screen);
		// The first layer is the default one, labelled Layer 1 and linked to lmat1.
		assertTrue(screen.contains("AnnotationData: Layer 1 (lmat1)\n"), screen);
		// Exactly one Plot window1 appears, so the run with thickness abc produced no second plot.
		assertEquals(1, screen.split("Plot window1").length - 1, screen);
		// The 3D preview opens a separate window2 once the thickness is a valid value again.
		assertTrue(screen.contains("Plot window2 (Layer_stack_preview): pg1\n  arrow1 ArrowData: 1 points, last coordinate 0.000 .. 0.000\n"
				+ "  surf1 SurfaceData: 8 points, 4 elements, last coordinate 0.0001000 .. 0.0003000\n"), screen);
	}

	@Test
	void aMaterialWithoutLayersShowsNoLayerPreview(@TempDir Path dir) throws Exception {
		// A material created without layers gets no preview from either action, and the test
		// requires only that neither action reports an error.
		String screen = ConsoleSession.run(dir, "new_material_big\npreviewlayeredshellaction2d_global\npreviewlayeredshellaction3d_global\nquit\n");
		assertTrue(screen.contains("View: settings:Model2/mat1\n"), screen);
		assertFalse(screen.contains("Error"), screen);
	}
}
