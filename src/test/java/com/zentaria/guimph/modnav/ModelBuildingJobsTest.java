/*
 * Each test runs one console session through ConsoleSession.run, which takes a fresh temporary
 * directory and a newline-separated script of desktop commands and returns everything the session
 * printed as one string. The assertions then look for expected substrings in that transcript.
 * Scripts end with quit, and some are followed by an answer to the save question that quit raises.
 * The tests share no state: each gets its own @TempDir, and the model files, model-building Java
 * sources and saved .mph files they need are written into it before the session starts. lastTree
 * cuts the transcript down to the latest Model Builder tree, so tree checks are not fooled by
 * earlier prints.
 */
package com.zentaria.guimph.modnav;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zentaria.guimph.ConsoleSession;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Model building (components, definitions, probes, switching the current component), typed at the console desktop
 * as ribbon clicks.
 */
class ModelBuildingJobsTest {

	/** The part of the screen after the last "tree" command: the Model Builder tree. */
	private static String lastTree(String screen) {
		// The slice starts at the last "Model2" in the text, so callers put tree as the last
		// printing command before quit; any later Settings header naming Model2 would move the
		// start. If "Model2" never appears, lastIndexOf gives -1 and substring throws
		// StringIndexOutOfBoundsException, which fails the test.
		return screen.substring(screen.lastIndexOf("Model2"));
	}

	@Test
	void fileNewOpensTheNewWindow(@TempDir Path dir) throws Exception {
		// "new" on its own opens the new-model window; the test needs only that view to appear
		// without any error line.
		String screen = ConsoleSession.run(dir, "new\nquit\n");
		assertTrue(screen.contains("View: new_view"), screen);
		assertFalse(screen.contains("Error:"), screen);
	}

	@Test
	void addComponentOfEachDimensionMakesComponentGeometryAndMesh(@TempDir Path dir) throws Exception {
		// The components are numbered in order: comp1 is 3D, comp2 is 2D axisymmetric, comp3 is 1D
		// and comp4 is 0D. Geometries and meshes are numbered by their own count, so the three
		// components that have a geometry get geom1 to geom3 and mesh1 to mesh3.
		String screen = ConsoleSession.run(dir, "add_3d_model\nadd_2daxi_model\nadd_1d_model\nadd_0d_model\ntree\nquit\n");
		String tree = lastTree(screen);
		// These are plain substring checks on the tree text, so each tag only has to occur
		// somewhere in it.
		for (String tag : new String[] {"comp1", "comp2", "comp3", "comp4", "geom1", "geom2", "geom3", "mesh1", "mesh2", "mesh3"}) {
			assertTrue(tree.contains(tag), tag + " in " + tree);
		}
		// A 0D component gets neither geometry nor mesh.
		assertFalse(tree.contains("geom4"), tree);
		assertFalse(tree.contains("mesh4"), tree);
	}

	@Test
	void definitionsGoIntoTheModelAndTheCurrentComponent(@TempDir Path dir) throws Exception {
		// The two global expressions become var1 and var2, and the analytic and step functions
		// become analytic1 and step1, all before any component exists. The three selections need a
		// component, so add_3d_model comes first and they go into comp1 as explicit1, box1 and
		// ball1.
		String screen = ConsoleSession.run(dir, "add_global_expression_toolbar\nadd_global_expression_toolbar\n"
				+ "function_Analytic\nfunction_Step\nadd_parameter_group\nadd_parameter_group_case\n"
				+ "add_3d_model\nselection_Explicit\nselection_Box\nselection_BallDisk\ntree\nquit\n");
		String tree = lastTree(screen);
		for (String tag : new String[] {"var1", "var2", "analytic1", "step1", "explicit1", "box1", "ball1"}) {
			assertTrue(tree.contains(tag), tag + " in " + tree);
		}
		// The parameter group is not looked up in the tree; the check is that its Settings
		// (param/par1) were shown.
		assertTrue(screen.contains("settings:Model2/param/par1"), screen);
	}

	@Test
	void ballDiskSelectionFollowsTheCurrentComponentChosenFromTheRibbon(@TempDir Path dir) throws Exception {
		// "ribbon" prints the ribbon, whose Select_component list holds one switch command per
		// component. Switching to comp1 (3D) and adding a BallDisk selection gives ball1;
		// switching to comp2 (2D) and adding another gives disk1.
		String screen = ConsoleSession.run(dir, "add_3d_model\nadd_2d_model\nribbon\n"
				+ "modelnodeswitchbuttontoolbar_component_comp1\nselection_BallDisk\n"
				+ "modelnodeswitchbuttontoolbar_component_comp2\nselection_BallDisk\ntree\nquit\n");
		assertTrue(screen.contains("[Select_component: modelnodeswitchbuttontoolbar_component_comp1 modelnodeswitchbuttontoolbar_component_comp2]"), screen);
		String tree = lastTree(screen);
		// A ball in the 3D component, a disk in the 2D one.
		assertTrue(tree.contains("ball1"), tree);
		assertTrue(tree.contains("disk1"), tree);
		// The disk's Settings offer entity levels 2, 1 and 0 only, the levels of the 2D geometry
		// it was made in.
		assertTrue(screen.contains("  [disk1]\n    entitydim: 2 (choices: 2, 1, 0)\n    posx: 0\n    posy: 0\n    r: 1\n"), screen);
	}

	@Test
	void addStudyWindowMakesAStudyWithTheChosenStep(@TempDir Path dir) throws Exception {
		// An unknown study type is refused and the window stays open, so the later Stationary
		// choice still takes effect. Each add_study makes the next study tag: std1 with a
		// stationary step, then std2 with a transient step, the step indented under its study in
		// the tree.
		String screen = ConsoleSession.run(dir, "add_3d_model\nopen_add_study_view\nset analysis_tree nosuch\n"
				+ "set analysis_tree Stationary\nadd_study\nopen_add_study_view\nset analysis_tree Transient\nadd_study\ntree\nquit\n");
		// A study type that the tree does not list is refused, with the list.
		assertTrue(screen.contains("No node nosuch in analysis_tree"), screen);
		String tree = lastTree(screen);
		assertTrue(tree.contains("std1\n    stationary"), tree);
		assertTrue(tree.contains("std2\n    transient"), tree);
	}

	@Test
	void pairsCouplingsAndProbesNeedAGeometry(@TempDir Path dir) throws Exception {
		// add_0d_model makes comp1 without a geometry, so the first identity pair is refused.
		// add_3d_model then makes comp2, whose geometry is geom1 because it is the first geometry.
		// The ribbon switch makes comp2 current, and the pairs, the coupling and the probe all go
		// there. PML is clicked last and is refused.
		String screen = ConsoleSession.run(dir, "add_0d_model\nadd_identity_pair\nadd_3d_model\nribbon\n"
				+ "modelnodeswitchbuttontoolbar_component_comp2\nadd_identity_pair\nadd_contact_boundary_pair\n"
				+ "cpl_general_projection\nprobe3_domain\nPML\ntree\nquit\n");
		// The 0D component has no geometry: the pair is refused with the code's message.
		assertTrue(screen.contains("No_geometry_specified"), screen);
		// A new pair is selected and its Settings show.
		assertTrue(screen.contains("View: settings:Model2/p1"), screen);
		// In the expected tree, the "*" marks the selected node. The probe domain1 stays selected
		// because the PML click added nothing.
		String tree = lastTree(screen);
		// The pairs and the coupling are the current component's (its geometry's).
		assertTrue(tree.contains("  comp2\n    Definitions [/]\n      domain1 *\n    geom1\n    mesh1\n    p1\n    p2\n    general_projection1\n"), tree);
		// PML needs a physics licence that allows it: the refusing licence leaves it disabled.
		assertTrue(screen.contains("Disabled: PML"), screen);
	}

	/** A probe is updated alone and with all probes; without a solution the update shows no values. */
	@Test
	void probesAreUpdated(@TempDir Path dir) throws Exception {
		// The probe is selected (select domain1) before it is updated alone, then all probes are
		// updated.
		String screen = ConsoleSession.run(dir, "add_3d_model\nprobe3_domain\nselect domain1\nprobe_update\nprobe_update_all\nquit\n");
		assertFalse(screen.contains("Error"), screen);
		// Splitting with limit -1 gives one more piece than there are separators, so 3 pieces
		// means the Update_probes log line was printed exactly twice, once per update command.
		assertTrue(screen.split("messagelog: Update_probes\n", -1).length == 3, screen);
	}

	@Test
	void modelWizardMakesAComponentOfTheChosenSpaceDimension(@TempDir Path dir) throws Exception {
		// The first wizard takes 2D axisymmetric and finishes with no physics. The second takes
		// 3D, goes back with change_space_dimension, takes 0D and finishes; the "answer no"
		// replies to the question raised at that finish.
		String screen = ConsoleSession.run(dir, "new\nmodel_wizard\nsdim_buttons2Daxi\nwizard_finish\ntree\n"
				+ "new\nmodel_wizard\nsdim_buttons3D\nchange_space_dimension\nsdim_buttons0D\nwizard_finish\nanswer no\ntree\nquit\n");
		assertTrue(screen.contains("Page: modwiz_physics_add"), screen);
		// No physics added: the Study page stays out of reach.
		assertTrue(screen.contains("select_study_type (disabled)"), screen);
		// The first tree runs from "Model1" to the next "Perspective: NEW_MODEL". The search for
		// the end marker starts at the "Model1" position, so an earlier marker cannot cut the
		// slice short.
		String first = screen.substring(screen.indexOf("Model1\n"), screen.indexOf("Perspective: NEW_MODEL", screen.indexOf("Model1\n")));
		assertTrue(first.contains("comp1") && first.contains("geom1") && first.contains("mesh1"), first);
		// The 0D component, chosen after going back to the space dimension page, has no geometry.
		String second = screen.substring(screen.lastIndexOf("Model2\n"));
		assertTrue(second.contains("comp1"), second);
		assertFalse(second.contains("geom1"), second);
	}

	@Test
	void modelWizardCancelledOrFinishedWithoutSpaceDimensionMakesNoComponent(@TempDir Path dir) throws Exception {
		// Finishing before any space dimension is chosen leaves the model without a component.
		// After wizard_cancel the wizard's dimension buttons are gone, so the later sdim_buttons3D
		// is reported as an unknown command.
		String screen = ConsoleSession.run(dir, "new\nmodel_wizard\nwizard_finish\ntree\nnew\nmodel_wizard\nwizard_cancel\nsdim_buttons3D\nquit\n");
		assertFalse(screen.contains("comp1"), screen);
		assertTrue(screen.contains("View closed: modelwizard"), screen);
		assertTrue(screen.contains("Unknown command: sdim_buttons3D"), screen);
	}

	@Test
	void modelWizardMakesThePhysicsAndStudyChosen(@TempDir Path dir) throws Exception {
		// select_study_type is tried before any physics is added and is reported as disabled;
		// after the two physics are added, the same command opens the Study page. JouleHeating
		// adds its own heat conduction interface (ht2), electric currents (ec) and the coupling
		// (emh) beside the ht added first.
		String screen = ConsoleSession.run(dir, "new\nmodel_wizard\nsdim_buttons3D\nselect_study_type\n"
				+ "set 3D_tree HeatConduction\nadd_selected_physics\nset 3D_tree JouleHeating\nadd_selected_physics\n"
				+ "select_study_type\nset analysis_tree Stationary\nwizard_finish\ntree\nquit\n");
		// The Study page opens only once a physics is added.
		assertTrue(screen.contains("Disabled: select_study_type"), screen);
		assertTrue(screen.contains("Page: modwiz_study"), screen);
		// The contributed interfaces by area; the licence-gated Solid Stress is left out (no licence).
		assertTrue(screen.contains("    Heat_Transfer [heat]\n      Heat_Conduction (ht) [HeatConduction]\n      Joule_Heating [JouleHeating]"), screen);
		assertFalse(screen.contains("SolidStress"), screen);
		String tree = screen.substring(screen.lastIndexOf("Model1\n"));
		assertTrue(tree.contains("  std1\n    stationary\n  comp1\n    Heat_Conduction [ht]\n    Heat_Conduction [ht2]\n    Electric_Currents [ec]\n"
				+ "    geom1 *\n    mesh1\n    Electromagnetic_Heating [emh]"), tree);
	}

	/** A multiphysics entry alone (recorded in the recently used list with an empty description), then a 0D model. */
	@Test
	void modelWizardListsOnlyThePhysicsOfTheSpaceDimension(@TempDir Path dir) throws Exception {
		// Model1 gets 1D Joule heating alone, giving ht, ec and emh with a stationary study.
		// Model2 is 0D, whose tree has only the mathematics entries, so HeatConduction is refused
		// there and the ordinary differential equations interface is added instead, with a
		// transient study.
		String screen = ConsoleSession.run(dir, "new\nmodel_wizard\nsdim_buttons1D\nset 1D_tree JouleHeating\nadd_selected_physics\nselect_study_type\n"
				+ "set analysis_tree Stationary\nwizard_finish\ntree\nnew\nmodel_wizard\nsdim_buttons0D\nset 0D_tree HeatConduction\n"
				+ "set 0D_tree DifferentialEquations\nadd_selected_physics\nselect_study_type\nset analysis_tree Transient\nwizard_finish\nanswer no\ntree\nquit\n");
		assertTrue(screen.contains("Model1\n  std1\n    stationary\n  comp1\n    Heat_Conduction [ht]\n    Electric_Currents [ec]\n    geom1 *\n    mesh1\n"
				+ "    Electromagnetic_Heating [emh]\n"), screen);
		// The refusal lists the nodes the 0D tree does hold, with their display names and command
		// names.
		assertTrue(screen.contains("No node HeatConduction in 0D_tree: [Mathematics [math],   Ordinary_Differential_Equations (ode) [DifferentialEquations]]"), screen);
		String tree = screen.substring(screen.lastIndexOf("Model2\n"));
		assertTrue(tree.contains("  std1\n    transient\n  comp1\n    Ordinary_Differential_Equations [ode] *"), tree);
	}

	@Test
	void modelWizardLeavesOutAPhysicsRemovedFromTheAddedList(@TempDir Path dir) throws Exception {
		// The two physics added together get the entries phys0 (ht) and phys1 (ec) in the added
		// list. Selecting phys1 and removing it leaves only phys0, so finishing builds ht but no
		// ec.
		String screen = ConsoleSession.run(dir, "new\nmodel_wizard\nsdim_buttons2D\nset 2D_tree HeatConduction, ElectricCurrents\n"
				+ "add_selected_physics\nset addedphysics_tree phys1\nremove_physics_button\nwizard_finish\ntree\nquit\n");
		// After the removal the added-physics tree holds only phys0.
		assertTrue(screen.contains("addedphysics_tree: phys1\n  addedphysics_tree:\n    Heat_Conduction (ht) [phys0]\n"), screen);
		String tree = screen.substring(screen.lastIndexOf("Model1\n"));
		assertTrue(tree.contains("  comp1\n    Heat_Conduction [ht]\n    geom1 *\n    mesh1\n"), tree);
		assertFalse(tree.contains("[ec]"), tree);
	}

	/** A removal selects the neighbour in the added list, so a second click removes that one too. */
	@Test
	void modelWizardRemovesTwoPhysicsByTwoClicks(@TempDir Path dir) throws Exception {
		// After phys1 is removed, the neighbouring entry is selected, so the second click removes
		// it. The third click finds nothing selected and prints the disabled message. Then a
		// physics is added in 3D and the dimension is switched to 2D, which also leaves no
		// selection, so the last click prints the message a second time.
		String screen = ConsoleSession.run(dir, "new\nmodel_wizard\nsdim_buttons3D\nset 3D_tree HeatConduction\nadd_selected_physics\n"
				+ "set 3D_tree ElectricCurrents\nadd_selected_physics\nset addedphysics_tree phys1\nremove_physics_button\nremove_physics_button\n"
				+ "remove_physics_button\nset 3D_tree HeatConduction\nadd_selected_physics\nchange_space_dimension\nsdim_buttons2D\nremove_physics_button\nquit\n");
		assertFalse(screen.contains("Error:"), screen);
		// Both are gone: the third click finds nothing selected; a physics the dimension change took away leaves no selection either.
		assertEquals(2, screen.split("Disabled: remove_physics_button\n", -1).length - 1, screen);
	}

	@Test
	void addPhysicsAndMultiphysicsWindowsAddToTheCurrentComponent(@TempDir Path dir) throws Exception {
		// The multiphysics window is opened once before any physics exists, so its tree is empty
		// and ElectromagneticHeating is refused. After ht and ec are added to comp1, a second
		// opening lists the coupling, and adding it selects emh and shows its Settings.
		String screen = ConsoleSession.run(dir, "add_3d_model\nopen_add_multiphysics_view\nset add_multiphysics_tree ElectromagneticHeating\n"
				+ "open_add_physics_view\nset 3D_tree HeatConduction, ElectricCurrents\n"
				+ "add_physics_to_component\nopen_add_multiphysics_view\nset add_multiphysics_tree ElectromagneticHeating\n"
				+ "add_multiphysics_to_component\ntree\nquit\n");
		// No physics yet: no coupling is offered.
		assertTrue(screen.contains("No node ElectromagneticHeating in add_multiphysics_tree: []"), screen);
		assertTrue(screen.contains("  add_multiphysics_tree:\n    Electromagnetic_Heating (emh) [ElectromagneticHeating]"), screen);
		assertTrue(screen.contains("View: settings:Model2/emh"), screen);
		assertTrue(lastTree(screen).contains("comp1\n    Heat_Conduction [ht]\n    Electric_Currents [ec]\n    geom1\n    mesh1\n"
				+ "    Electromagnetic_Heating [emh] *"), screen);
	}

	@Test
	void insertPhysicsCopiesTheChosenInterfacesOfAModelFileIntoTheCurrentComponent(@TempDir Path dir) throws Exception {
		// The model saved here holds comp1 with ht and ec. It is the file the insert dialog reads
		// later.
		Path file = dir.resolve("p.mph");
		// add_2d_model makes comp2 current, so the inserted interfaces go there. The dialog is
		// first pointed at a missing file, then at the saved one, from which both interfaces are
		// chosen.
		String screen = ConsoleSession.run(dir, "add_3d_model\nopen_add_physics_view\nset 3D_tree HeatConduction, ElectricCurrents\n"
				+ "add_physics_to_component\nsaveas\nanswer " + file + "\nadd_2d_model\ninsert_physics\nset model " + dir.resolve("nosuch.mph")
				+ "\nok\nset model " + file + "\nset selection ht, ec\nok\ntree\nquit\n");
		// For a missing file the dialog shows File_does_not_exist in place of the interface list,
		// and OK is disabled.
		assertTrue(screen.contains("info: File_does_not_exist"), screen);
		assertTrue(screen.contains("Disabled: ok"), screen);
		// For the saved file the choice list holds ht and ec, with ht preselected.
		assertTrue(screen.contains("selection: ht (choices: ht, ec)"), screen);
		// The log entry ends with the inserted file's path after the "#".
		assertTrue(screen.contains("log: Inserted_physics_from_X#" + file), screen);
		// The first interface inserted is selected.
		assertTrue(lastTree(screen).contains("comp2\n    Heat_Conduction [ht1] *\n    Electric_Currents [ec1]\n    geom2\n    mesh2"), screen);
	}

	@Test
	void massPropertiesGoIntoTheCurrentComponent(@TempDir Path dir) throws Exception {
		// Mass properties go into the Definitions of the current component, comp1, as
		// massproperties1, and its Settings are shown.
		String screen = ConsoleSession.run(dir, "add_3d_model\nadd_massproperties\ntree\nquit\n");
		assertTrue(screen.contains("View: settings:Model2/massproperties1"), screen);
		assertTrue(lastTree(screen).contains("comp1\n    Definitions [/]\n      massproperties1"), screen);
	}

	@Test
	void insertComponentsCopiesTheChosenComponentsOfAModelFileUnderNewTags(@TempDir Path dir) throws Exception {
		// The saved file holds comp1 (3D) and comp2 (2D). Inserting both into the same model that
		// still has them forces new tags.
		String file = dir.resolve("a.mph").toString();
		String screen = ConsoleSession.run(dir, "add_3d_model\nadd_2d_model\nsaveas\nanswer " + file + "\n"
				+ "insert_component\nset model " + dir.resolve("nosuch.mph") + "\nok\n"
				+ "set model " + file + "\nset selection comp1, comp2\nok\ntree\nselect comp4\nselection_Box\nquit\n");
		// A missing file shows the info text instead of the list, and OK stays disabled.
		assertTrue(screen.contains("info: File_does_not_exist\n"), screen);
		assertTrue(screen.contains("Disabled: ok"), screen);
		assertTrue(screen.contains("selection: comp1 (choices: comp1, comp2)"), screen);
		assertTrue(screen.contains("log: Inserted_components_from_X#" + file), screen);
		// comp1 and comp2 are taken: the copies get comp3 and comp4, with their geometries and meshes.
		assertTrue(screen.contains("comp3 *\n    geom3\n    mesh3\n  comp4\n    geom4\n    mesh4"), screen);
		// The inserted 2D component's geometry keeps its space dimension: a Box selection in it is of 2D entities.
		assertTrue(screen.contains("entitydim: 2 (choices: 2, 1, 0)"), screen);
	}

	@Test
	void coordinateSystemsGoIntoTheCurrentComponentWhileLicensedOnesStayDisabled(@TempDir Path dir) throws Exception {
		// Each coordinate system is added to comp1's Definitions with a numbered tag, and the last
		// one's Settings are shown. PML is refused and reported as disabled.
		String screen = ConsoleSession.run(dir, "add_3d_model\nBoundary\nCombined\nScaling\nPML\ntree\nquit\n");
		assertTrue(screen.contains("View: settings:Model2/scaling1"), screen);
		assertTrue(screen.contains("Disabled: PML"), screen);
		assertTrue(lastTree(screen).contains("comp1\n    Definitions [/]\n      boundary1\n      combined1\n      scaling1"), screen);
	}

	@Test
	void equationViewAndExpandOptionsToggleTheGuiModelAndAreKeptAsPreferences(@TempDir Path dir) throws Exception {
		// The show and expand options are toggled, stored as preferences, and then read in the
		// Preferences dialog, which is closed with cancel. show_stabilization is clicked twice, so
		// its stored value is off.
		String screen = ConsoleSession.run(dir, "show_equation_view\nexpand_equations\nshow_stabilization\nshow_stabilization\n"
				+ "set_show_options_prefs\nset_expand_options_prefs\npreferences\ncancel\nquit\n");
		assertFalse(screen.contains("Unknown command"), screen);
		assertFalse(screen.contains("Error:"), screen);
		assertTrue(screen.contains("builder.builder.showequationview: on\n"), screen);
		assertTrue(screen.contains("expand.expand.equations: on\n"), screen);
		// Clicked twice: off again.
		assertTrue(screen.contains("builder.builder.showstabilization: off\n"), screen);
	}

	@Test
	void resetFromPreferencesTakesBackOnlyTheShowOptions(@TempDir Path dir) throws Exception {
		// Expand options are stored while equations are expanded. Reset then restores the show
		// options from preferences, where none were stored, so the equation view goes back to off.
		// Storing the show options afterwards records that off, while the expand value stays on.
		String screen = ConsoleSession.run(dir, "show_equation_view\nexpand_equations\nset_expand_options_prefs\n"
				+ "reset_show_options_prefs\nreset_expand_options_prefs\nset_show_options_prefs\npreferences\ncancel\nquit\n");
		// The show options come back from the preferences (none stored: off); the expand options were stored first.
		assertTrue(screen.contains("builder.builder.showequationview: off\n"), screen);
		assertTrue(screen.contains("expand.expand.equations: on\n"), screen);
	}

	@Test
	void aUnionShowsItsInputObjectsOnceThePrecedingStateIsBuiltAndMeasureTakesTheSelectedObjects(@TempDir Path dir) throws Exception {
		// The open command accepts this model-building Java source. It makes comp1, a 3D geom1
		// with a block, a cylinder and a union of the two, and builds the whole sequence.
		Path code = dir.resolve("Blocks.java");
		// Because the sequence is built to the end, uni1's inputs blk1 and cyl1 are consumed,
		// which is why the union's input list is empty until input_build_button builds the state
		// before the union.
		java.nio.file.Files.writeString(code, "public class Blocks { public static void main(String[] a) { com.zentaria.model.dbimodel.Model model = "
				+ "com.zentaria.model.util.ModelInternalUtil.create(\"Blocks\", com.zentaria.model.util.ModelType.MODEL); model.modelNode().create(\"comp1\", true); "
				+ "model.geom().create(\"geom1\", 3); model.geom(\"geom1\").create(\"blk1\", \"Block\"); model.geom(\"geom1\").create(\"cyl1\", \"Cylinder\"); "
				+ "model.geom(\"geom1\").create(\"uni1\", \"Union\"); model.geom(\"geom1\").feature(\"uni1\").selection(\"input\").set(new String[] {\"blk1\", \"cyl1\"}); "
				+ "model.geom(\"geom1\").run(); } }");
		// Built to the end, the union's input objects are not shown until the state before it is built; nothing to measure first.
		String screen = ConsoleSession.run(dir, "open\nanswer " + code + "\ngeommeasureaction\nselect uni1\ninput_build_button\nselect geom1\nselect uni1\n"
				+ "set input_list cyl2\npick object blk1 cyl1\ngeommeasureaction\nadd\nset proplistadd cyl1\nok\nset keep sph1\nselect geom1\nselect uni1\nquit\n");
		// Measuring before any object is picked fails with Select_objects_to_measure.
		assertTrue(screen.contains("Error: Select_objects_to_measure\n"), screen);
		// The objects to keep (a list of the preceding state's objects, PrecedingStateWidget): its Add dialog offers them.
		assertTrue(screen.contains("  [Input]\n    input: [Build_preceding_state] input_build_button\n    keep: [Build_preceding_state] keep_build_preceding_button\n"
				+ "Graphics canvasview: DRAW geom1: blk1 [1] at (0, 0, 0) size (1, 1, 1), cyl1 [2] at (0, 0, 0) size (1, 1, 1)\n"), screen);
		// After the preceding state is built, the union's input list shows both objects it
		// consumes.
		assertTrue(screen.contains("  [Input]\n    input_list: [blk1, cyl1]\n"), screen);
		// A list entry must be one of the preceding state's objects, so cyl2 is refused with the
		// allowed list.
		assertTrue(screen.contains("Error: java.lang.IllegalArgumentException: cyl2 is none of [blk1, cyl1]"), screen);
		// The picked objects blk1 and cyl1 are what the Measure form lists.
		assertTrue(screen.contains("View: geommeasure\nForm geommeasure: Measure\n  [Measurements]\n    measure_list: [blk1, cyl1]\n"), screen);
		// The keep list's Add dialog offers the objects of the preceding state.
		assertTrue(screen.contains("View: geomselproplistadd\nDialog: Add\n  proplistadd: [blk1, cyl1]\n"), screen);
		// After cyl1 is added to keep, the keep field's choices are only [cyl1], so sph1 is
		// refused.
		assertTrue(screen.contains("Error: java.lang.IllegalArgumentException: sph1 is none of [cyl1]"), screen);
		// Selecting geom1 and then uni1 again shows the union form with both lists kept.
		assertTrue(screen.contains("    input_list: [blk1, cyl1]\n    keep: [cyl1]\n"), screen);
	}

	/** A model class: sph1, cone1, blk2, uni1 (input sph1, cone1), uni2. */
	private static Path unions(Path dir) throws Exception {
		// uni1 consumes sph1 and cone1, and uni2 has no input set, so in the state before uni2 the
		// objects are blk2 and uni1.
		Path code = dir.resolve("Unions.java");
		java.nio.file.Files.writeString(code, "public class Unions { public static void main(String[] a) { com.zentaria.model.dbimodel.Model model = "
				+ "com.zentaria.model.util.ModelInternalUtil.create(\"Unions\", com.zentaria.model.util.ModelType.MODEL); model.modelNode().create(\"comp1\", true); "
				+ "com.zentaria.model.dbimodel.GeomSequence g = model.geom().create(\"geom1\", 3); g.create(\"sph1\", \"Sphere\"); g.create(\"cone1\", \"Cone\"); "
				+ "g.create(\"blk2\", \"Block\"); g.create(\"uni1\", \"Union\").selection(\"input\").set(new String[] {\"sph1\", \"cone1\"}); "
				+ "g.create(\"uni2\", \"Union\"); g.run(); } }");
		// The path is returned so that callers can pass it to open.
		return code;
	}

	@Test
	void aSecondUnionOffersTheFirstUnionsObjectNotTheObjectsItConsumed(@TempDir Path dir) throws Exception {
		// Building the state before uni2 draws blk2 and uni1 but neither sphere nor cone, because
		// uni1 consumed them, and the Add dialog for uni2 offers the same two objects. Deleting
		// uni1 (confirmed with yes) leaves blk2 and uni2 next to each other in the tree.
		String screen = ConsoleSession.run(dir, "open\nanswer " + unions(dir) + "\nselect uni2\nkeep_build_preceding_button\nadd\ncancel\n"
				+ "select uni1\ndelete_entity\nanswer yes\ntree\nquit\n");
		assertTrue(screen.contains("Graphics canvasview: DRAW geom1: blk2 [1] at (0, 0, 0) size (1, 1, 1), uni1 [2] at (0, 0, 0) size (1, 1, 1)\n"), screen);
		assertTrue(screen.contains("View: geomselproplistadd\nDialog: Add\n  proplistadd: [blk2, uni1]\n"), screen);
		// The indentation puts these nodes under geom1 in the tree.
		assertTrue(screen.contains("      blk2\n      uni2\n"), screen);
	}

	/** A renamed input object stays the union's input, also in the saved and reopened model. */
	@Test
	void aRenamedInputStaysTheUnionsInputInTheSavedModel(@TempDir Path dir) throws Exception {
		// sph1 is renamed s5 through its identifier field and the model is saved, then reopened
		// after new_empty_model. The drawing before uni2 still shows only blk2 and uni1, so uni1
		// still consumes the renamed object.
		String screen = ConsoleSession.run(dir, "open\nanswer " + unions(dir) + "\nselect sph1\nset identifier s5\nsaveas\nanswer " + dir.resolve("u.mph")
				+ "\nnew_empty_model\nopen\nanswer " + dir.resolve("u.mph") + "\nselect uni2\nkeep_build_preceding_button\nquit\n");
		assertTrue(screen.contains("Graphics canvasview: DRAW geom1: blk2 [1] at (0, 0, 0) size (1, 1, 1), uni1 [2] at (0, 0, 0) size (1, 1, 1)\n"), screen);
	}

	/** The add-physics session of the physics feature tests. */
	private static final String HT_EC = "add_3d_model\nopen_add_physics_view\nset 3D_tree HeatConduction, ElectricCurrents\nadd_physics_to_component\n";

	@Test
	void physicsFeaturesAreAddedFromTheInterfaceMenuAndRunTheirActionAfterItsQuestion(@TempDir Path dir) throws Exception {
		// Two heat sources become hs1 and hs2 and the potential becomes pot1. With hs2 selected,
		// Q0 is set, the Default choice's question is cancelled, and then the section button's
		// question is answered with Reset. temperatureboundary adds temp1, whose table is used for
		// the row actions.
		String screen = ConsoleSession.run(dir, HT_EC + "menu ht\nheatsource\nheatsource\nmenu ec\nelectricpotential\nselect hs2\nset Q0 5[W/m^3]\n"
				+ "set values Default\nanswer cancel\nphysfeat_defaults\nanswer Reset\ntree\ntemperatureboundary\nmenu Ttable_actbar\nmenu Ttable 2,1\n"
				+ "physfeat_delete_rows\nanswer Delete\nmenu Ttable 1,1\nmenu Ttable_actbar\nphysfeat_delete_rows\nanswer cancel\nquit\n");
		// The interface's menu offers its domain and boundary feature; each add shows the new feature's Settings.
		assertTrue(screen.contains("Tree:\n  heatsource\n  temperatureboundary\n  copy_entity"), screen);
		// Adding a feature shows its Settings form at once, here pot1's.
		assertTrue(screen.contains("Form settings:Model2/ec/pot1: Electric_Potential\n"), screen);
		// A new heat source starts with Q0 at 0[W/m^3], and its section bar holds the defaults
		// button.
		assertTrue(screen.contains("  [Heat_Source]\n    sectionbar: physfeat_defaults\n    Q0: 0[W/m^3]\n"), screen);
		// The action combo runs its action, which asks first: cancelled, the value stays; the section button resets it.
		assertTrue(screen.contains("? Confirm_operation: Reset_the_values_of_the_feature_to_their_defaults? (first=Reset/second=Cancel)\n> cancel\n"
				+ "values: Default"), screen);
		// Everything printed after the Reset answer shows Q0 back at its default.
		assertTrue(screen.substring(screen.lastIndexOf("> Reset")).contains("    Q0: 0[W/m^3]\n"), screen);
		// The tree is read only from the text before temp1's Settings appear, so it is the tree
		// printed before the boundary was added, with hs2 still selected.
		assertTrue(lastTree(screen.substring(0, screen.indexOf("View: settings:Model2/ht/temp1"))).contains("Heat_Conduction [ht]\n      Heat_Source [hs1]\n      Heat_Source [hs2] *\n    Electric_Currents [ec]\n"
				+ "      Electric_Potential [pot1]\n"), screen);
		// A table's actions (a menu in its toolbar and row menu) act on the rows chosen, after their question; none without a row.
		assertTrue(screen.contains("    Ttable_actbar: Ttable_actions\n"), screen);
		// The toolbar menu opened with no row chosen lists nothing under Table_actions. Row 2 is
		// then chosen through the row menu, which offers the delete action, and its question is
		// answered Delete.
		assertTrue(screen.contains("bar:\n  Table_actions:\nTable_actions:\n  physfeat_delete_rows  Delete_rows\n"
				+ "? Move_variables: Delete_the_selected_rows? (first=Delete/second=Cancel)\n> Delete\n"), screen);
		// The table starts with three rows (0 | 293.15, 10 | 350, 20 | 400); deleting row 2 leaves
		// the rows at 0 and 20 and the empty row after them.
		assertTrue(screen.contains("    Ttable: Time | Temperature\n      1: 0 | 293.15\n      2: 20 | 400\n      3:\n"), screen);
		// endsWith proves the cancelled delete question was the last thing printed before the
		// window closed, so no rows were deleted that time.
		assertTrue(screen.endsWith("bar:\n  Table_actions:\n    physfeat_delete_rows\n? Move_variables: Delete_the_selected_rows? (first=Delete/second=Cancel)\n"
				+ "> cancel\nWindow closed: Untitled.mph - ZENTARIA Multiphysics\n"), screen);
	}

	/** The quantity chosen in its dialog and the rows a table action deletes are each one undo step. */
	@Test
	void quantityChoiceAndTableActionAreUndone(@TempDir Path dir) throws Exception {
		// The dialog's quantity choice is undone, and reselecting ec and then cs1 reprints the
		// form. Deleting row 2 of temp1's table is undone the same way, and "answer no" replies to
		// the save question that quit asks.
		String screen = ConsoleSession.run(dir, HT_EC + "menu ec\ncurrentsource\nselect_physical_quantity\nset physical_quantity_tree electricpotential_node\nok\n"
				+ "undo\nselect ec\nselect cs1\nmenu ht\ntemperatureboundary\nmenu Ttable 2,1\nphysfeat_delete_rows\nanswer Delete\nundo\nselect ht\nselect temp1\nquit\nanswer no\n");
		// Only text after the quantity dialog closed is searched, so the initial "none" shown when
		// cs1 was added cannot satisfy the check.
		String undone = screen.substring(screen.indexOf("Dialog closed: physical_quantity"));
		assertTrue(undone.contains("Form settings:Model2/ec/cs1: Current_Source\n") && undone.contains("    quantity: Quantity\n      1: none\n"), screen);
		// The latest temp1 form shows row 2 (10 | 350) back in place after the undo.
		assertTrue(screen.substring(screen.lastIndexOf("Form settings:Model2/ht/temp1")).contains("      2: 10 | 350\n      3: 20 | 400\n"), screen);
	}

	@Test
	void aPhysicalQuantityIsChosenInTheQuantityDialog(@TempDir Path dir) throws Exception {
		// Typing into the quantity column directly is refused. In the dialog, filtering by "elec"
		// leaves the electromagnetic category. Choosing the category keeps OK disabled; choosing
		// the quantity node and pressing OK sets it.
		String screen = ConsoleSession.run(dir, HT_EC + "menu ec\ncurrentsource\nset quantity temperature\nselect_physical_quantity\n"
				+ "set physical_quantity_filter_txt elec\nphysical_quantity_filter_bnt\nset physical_quantity_tree ELECTROMAGNETIC_cat\nok\n"
				+ "set physical_quantity_tree electricpotential_node\nok\nselect ec\nselect cs1\nquit\n");
		assertTrue(screen.contains("    quantity: Quantity\n      1: none\n    quantity_actbar: select_physical_quantity\n"), screen);
		// The quantity table's first column can only be set through the dialog, not typed.
		assertTrue(screen.contains("Error: java.lang.IllegalArgumentException: quantity: column 1 is not typed into"), screen);
		// The filter leaves the quantities whose name has the text; a category is no quantity, so OK stays disabled.
		assertTrue(screen.contains("  physical_quantity_tree:\n    Electromagnetics [ELECTROMAGNETIC_cat]\n      Electric_potential (V) [electricpotential_node]\n"
				+ "physical_quantity_filter_txt: elec"), screen);
		assertTrue(screen.contains("Disabled: ok"), screen);
		// Reselecting ec and then cs1 shows the chosen quantity in the table.
		assertTrue(screen.substring(screen.lastIndexOf("Form settings:Model2/ec/cs1")).contains("    quantity: Quantity\n      1: electricpotential\n"), screen);
	}

	@Test
	void theEquationViewShowsAFeaturesVariablesAndKeepsAnEditedExpressionUntilRestored(@TempDir Path dir) throws Exception {
		// With the equation view on, hs1 gains an info child. Its variable row's expression cell
		// (row 1, column 2) is edited to 7[W/m^3], and Q0 is then set to 4 in hs1. Restoring the
		// locks from the info node's menu replaces the edited expression with Q0's current value.
		// The second show_equation_view turns the view off again.
		String screen = ConsoleSession.run(dir, HT_EC + "menu ht\nheatsource\nshow_equation_view\nselect hs1/info\ntree\nset variables 1,2 7[W/m^3]\n"
				+ "select hs1\nset Q0 4\nmenu hs1/info\nrestore_equation_view_locks_action\nselect hs1\nselect hs1/info\nshow_equation_view\ntree\nquit\n");
		assertTrue(screen.contains("      Heat_Source [hs1]\n        Equation_View [info] *"), screen);
		assertTrue(screen.contains("  update_equation_view_action\n  restore_equation_view_locks_action\n"), screen);
		// The edited expression stays as typed after Q0 is changed, until the restore.
		assertTrue(screen.contains("      1: ht.Q0 | 7[W/m^3] | Heat_source\n"), screen);
		assertTrue(screen.substring(screen.lastIndexOf("Form settings:Model2/ht/hs1/info")).contains("      1: ht.Q0 | 4 | Heat_source\n"), screen);
		// With the view turned off, the final tree has no Equation_View node.
		assertFalse(lastTree(screen).contains("Equation_View"), screen);
	}

	/** A question's cancel answer (its Cancel, or no) keeps the feature; an empty answer is its default, Reset. */
	@Test
	void cancellingTheResetQuestionKeepsTheFeature(@TempDir Path dir) throws Exception {
		// The Reset question is answered first with its second choice and then with "no", and both
		// keep Qj. The last, empty answer takes the question's default, Reset.
		String screen = ConsoleSession.run(dir, HT_EC + "menu ec\ncurrentsource\nset Qj 2.5[A/m^3]\nphysfeat_defaults\nanswer second\n"
				+ "physfeat_defaults\nanswer no\nselect ec\nselect cs1\nphysfeat_defaults\nanswer\nquit\n");
		// The slice runs from the "no" reply to the empty reply's echo, so it covers the form
		// printed between them, where Qj is still 2.5.
		String kept = screen.substring(screen.lastIndexOf("> no"), screen.lastIndexOf("> \n"));
		assertTrue(kept.contains("    Qj: 2.5[A/m^3]\n"), screen);
		// After the empty answer, Qj is back at 0.
		assertTrue(screen.substring(screen.lastIndexOf("> \n")).contains("    Qj: 0[A/m^3]\n"), screen);
	}

	/** Only the choice naming the action (Default) runs it; choosing User_defined just sets the value. */
	@Test
	void onlyTheActionsChoiceRunsTheAction(@TempDir Path dir) throws Exception {
		// Choosing User_defined only sets the combo; reselecting ec and then cs1 reprints the
		// form, and the Default choice afterwards asks its question, which is cancelled.
		String screen = ConsoleSession.run(dir, HT_EC + "menu ec\ncurrentsource\nset Qj 2.5[A/m^3]\nset values User_defined\nselect ec\nselect cs1\n"
				+ "set values Default\nanswer cancel\nquit\n");
		assertTrue(screen.substring(screen.lastIndexOf("Form settings:Model2/ec/cs1")).contains("    Qj: 2.5[A/m^3]\n"), screen);
		// The question appears only after the last cs1 form, so it came from the Default choice
		// and not from User_defined.
		assertTrue(screen.indexOf("? Confirm_operation") > screen.lastIndexOf("Form settings:Model2/ec/cs1"), screen);
	}

	/** Home > Functions lists the function types, global and local (the licence leaves Matlab out, External is global only); an entry typed after its menu adds one there. */
	@Test
	void functionsGalleryListsTheTypesAndAddsOneWhereClicked(@TempDir Path dir) throws Exception {
		// Typing "local." or "global." before a gallery entry picks the menu it is clicked in.
		// Ramp goes into comp1's Definitions, and Wave goes into Global_Definitions, where it is
		// selected. External is not in the local menu, so local.function_External is an unknown
		// command.
		String screen = ConsoleSession.run(dir, "add_3d_model\nribbon\nlocal.function_Ramp\nglobal.function_Wave\nlocal.function_External\ntree\nquit\n");
		assertTrue(screen.contains("[Functions: [global: function_Analytic function_Elevation function_External function_Functionswitch "), screen);
		assertTrue(screen.contains("[local: function_Analytic function_Elevation function_Functionswitch "), screen);
		assertFalse(screen.contains("function_Matlab"), screen);
		// A gallery entry that its menu does not list is not a command at all.
		assertTrue(screen.contains("Unknown command: local.function_External"), screen);
		assertTrue(lastTree(screen).contains("Model2\n  Global_Definitions [/]\n    wave1 *\n  comp1\n    Definitions [/]\n      ramp1\n"), screen);
	}
}
