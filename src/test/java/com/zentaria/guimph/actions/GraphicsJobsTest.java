/*
 * Checks the graphics window's toolbar jobs by typing them at the console and reading the lines
 * the program prints for the canvas, the selection and the model tree. Most tests open a model
 * from a small Java source file that modelClass or sketch writes into the temp folder. They then
 * compare the canvas lines, taken in printed order by graphicsLines or selectionLines, with an
 * exact expected list. Tree checks match indented text, and confirmation prompts are answered by
 * answer lines in the script.
 */
package com.zentaria.guimph.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zentaria.guimph.ConsoleSession;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The graphics window's jobs, typed at the console desktop as clicks on the graphics toolbar. */
class GraphicsJobsTest {

	/**
	 * Keeps only canvas lines, in printed order, with the canvas prefix cut off, so expected lists
	 * hold just the message text.
	 */
	private static List<String> graphicsLines(String screen) {
		return screen.lines().filter(l -> l.startsWith("Graphics canvasview: ")).map(l -> l.substring("Graphics canvasview: ".length()))
				.collect(Collectors.toList());
	}

	@Test
	void zoomInOutAndExtentsChangeTheCameraOfTheGraphicsWindow(@TempDir Path dir) throws Exception {
		String screen = ConsoleSession.run(dir, "zoomin\nzoomin\nzoomout\nzoomextents\nquit\n");
		assertTrue(screen.contains("View: canvasview"), screen);
		// Each zoomin doubles the zoom (1 to 2 to 4), zoomout halves it back to 2, and zoomextents
		// returns it to 1.00; the camera position and up vector stay the same throughout.
		assertEquals(List.of("camera from (1, -1, 1), up (0, 0, 1), roll 0, zoom 2.00", "camera from (1, -1, 1), up (0, 0, 1), roll 0, zoom 4.00",
				"camera from (1, -1, 1), up (0, 0, 1), roll 0, zoom 2.00", "camera from (1, -1, 1), up (0, 0, 1), roll 0, zoom 1.00"),
				graphicsLines(screen), screen);
	}

	@Test
	void viewDirectionsRollAndGoToDefaultView(@TempDir Path dir) throws Exception {
		String screen = ConsoleSession.run(dir, "zoomin\nviewxy\nrollcw\nrollccw\nrollccw\nviewyz\ngotoviewbtn\nquit\n");
		List<String> lines = graphicsLines(screen);
		// One canvas line per camera command: the seven commands before quit give seven lines, the
		// first from zoomin.
		assertEquals(7, lines.size(), screen);
		// A view direction keeps the zoom and starts unrolled; going to the default view also zooms to the extents.
		assertEquals("camera from (0, 0, 1), up (0, 1, 0), roll 0, zoom 2.00", lines.get(1));
		// Roll steps by 90 degrees and wraps: rollcw gives 90, the first rollccw gives 0 (not
		// checked), and the second gives 270.
		assertEquals("camera from (0, 0, 1), up (0, 1, 0), roll 90, zoom 2.00", lines.get(2));
		assertEquals("camera from (0, 0, 1), up (0, 1, 0), roll 270, zoom 2.00", lines.get(4));
		assertEquals("camera from (1, 0, 0), up (0, 0, 1), roll 0, zoom 2.00", lines.get(5));
		assertEquals("camera from (1, -1, 1), up (0, 0, 1), roll 0, zoom 1.00", lines.get(6));
	}

	@Test
	void zoomToSelectionInTheGeometryViewFallsBackToTheMarkedFeatures(@TempDir Path dir) throws Exception {
		// Selecting the geometry shows the geometry view; with nothing selected in it, the zoom takes the locked and feature markings.
		String screen = ConsoleSession.run(dir, "add_3d_model\nselect geom1\nzoomselected\nzoomselected2\nquit\n");
		// One zoom line per command; zoomselected and zoomselected2 take different sets of
		// markings from the same state.
		assertEquals(List.of("zoom to [Locked, Feature1, Feature2, Feature3, Feature4]", "zoom to [Locked, Feature2]"), graphicsLines(screen),
				screen);
	}

	@Test
	void keepEnabledTurnsTheZoomBoxModeOnAndOff(@TempDir Path dir) throws Exception {
		// The keep-enabled toggle flips its preference and puts the box zoom mouse mode on the canvas, then takes it off.
		String screen = ConsoleSession.run(dir, "zoomkeepenabled\nzoomkeepenabled\nquit\n");
		// Two presses give on, then off, printed as consecutive mouse-mode lines.
		assertTrue(screen.contains("Mouse: BoxZoom on\nMouse: BoxZoom off"), screen);
	}

	@Test
	void reloadingDiagramSymbolsNeedsAPhysicsWithADiagram(@TempDir Path dir) throws Exception {
		String screen = ConsoleSession.run(dir, "reload_diagram\nquit\n");
		assertTrue(screen.contains("log: Invalid node selected."), screen);
		// After the refusal no reload message is printed at all.
		assertTrue(!screen.contains("Diagram symbols reloaded"), screen);
	}

	@Test
	void circuitUnitsArePlacedConnectedTurnedArrangedAndCleanedUpInItsDiagram(@TempDir Path dir) throws Exception {
		// With nothing selected the diagram actions stop at the empty selection; a refused port leaves the wire end free.
		String screen = ConsoleSession.run(dir, "arrange_diagram\nadd_3d_model\nopen_add_physics_view\nset 3D_tree ElectricalCircuit\n"
				+ "add_physics_to_component\nplace resistor 100 50\nplace source 0 50\nplace lamp 0 0\nconnect 1.1 2.0\nconnect 2.1 1.5\n"
				+ "select cir/R1\nrotateclockwise\nfliphorizontal\nselect cir\narrange_diagram\ncleanup_diagram\ntree\nquit\n");
		// arrange_diagram typed before any model exists prints this error line, and the session
		// still runs the rest of the script.
		assertTrue(screen.contains("Error: java.lang.IndexOutOfBoundsException"), screen);
		// Traced: units and paths share one numbering, so R1 and V1 are 1 and 2 and the paths are
		// 3 and 4. lamp is not a symbol of this diagram and places nothing. connect takes
		// unit.port pairs, and 1.5 is refused, so path 4 ends free at (0, 0). Arranging moves R1
		// to (100, 100) and V1 to (200, 100), and cleanup removes path 4, the one with the free
		// end.
		assertEquals(List.of("diagram of ElectricalCircuit, symbols resistor, source, ground, default", "unit 1 R1 (resistor) at (100, 50), rotation 0",
				"unit 2 V1 (source) at (0, 50), rotation 0", "no unit symbol lamp in the diagram of ElectricalCircuit",
				"path 3 (default): unit 1 port 1 -> unit 2 port 0", "path 4 (default): unit 2 port 1 -> (0, 0)", "unit 1 R1 (resistor) at (100, 50), rotation 1",
				"unit 1 R1 (resistor) at (100, 50), rotation 1, flipped vertically", "unit 1 R1 (resistor) at (100, 100), rotation 1, flipped vertically",
				"unit 2 V1 (source) at (200, 100), rotation 0", "path 4 removed"), graphicsLines(screen), screen);
		// The tree holds only the two placed units; the refused lamp added no node.
		assertTrue(screen.contains("    Electrical_Circuit [cir] *\n      Resistor [R1]\n      Voltage_Source [V1]\n"), screen);
	}

	/** A unit placed in the diagram is one undo step; a unit is deleted. */
	@Test
	void aPlacedUnitIsUndoneAndAUnitDeleted(@TempDir Path dir) throws Exception {
		// Two units are placed, then one undo removes only the source; deleting R1 asks for
		// confirmation, answered yes.
		String screen = ConsoleSession.run(dir, "add_3d_model\nopen_add_physics_view\nset 3D_tree ElectricalCircuit\nadd_physics_to_component\n"
				+ "place resistor 100 50\nplace source 0 50\nundo\ntree\nselect cir/R1\ndelete_entity\nanswer yes\ntree\nquit\n");
		// The first tree, printed after the undo, still holds R1; the second, printed after the
		// delete, holds no unit.
		assertTrue(screen.contains("    Electrical_Circuit [cir] *\n      Resistor [R1]\n    geom1\n"), screen);
		assertTrue(screen.contains("    Electrical_Circuit [cir] *\n    geom1\n"), screen);
		assertTrue(!screen.contains("Error:"), screen);
	}

	@Test
	void hideNodesAreAddedToTheViewOfTheCurrentGeometry(@TempDir Path dir) throws Exception {
		// Hide on the View tab picks the hide kind for the view's geometry (a main geometry: Hide Geometric Entities).
		String screen = ConsoleSession.run(dir, "add_3d_model\nselect comp1\ndimension\nselect view1\nadd_hide\nadd_hide\ntree\nquit\n");
		// Two add_hide commands give two numbered Hide nodes under the view. view1 appears only
		// after comp1 is given a dimension, as the hideselected test shows with the tree it prints
		// before that step.
		assertTrue(screen.contains("  view1 *\n    hide1\n    hide2\n  comp1\n"), screen);
		assertTrue(!screen.contains("Error:"), screen);
	}

	@Test
	void resetHidingDeletesTheHideNodesOnlyWhenConfirmed(@TempDir Path dir) throws Exception {
		String screen = ConsoleSession.run(dir, "add_3d_model\nselect comp1\ndimension\nselect view1\nadd_hide\nadd_hide\nselect geom1\n"
				+ "resethiding\nanswer no\ntree\nresethiding\nanswer yes\ntree\nquit\n");
		// The prompt text splits the screen, so two prompts give three pieces: the tree printed
		// after no sits in the second piece, and the tree printed after yes in the third.
		String[] trees = screen.split("Are_you_sure_you_want_to_delete_all_hide_nodes");
		assertEquals(3, trees.length, screen);
		assertTrue(trees[1].contains("  view1\n    hide1\n    hide2\n  comp1\n"), screen);
		assertTrue(trees[2].contains("  view1\n  comp1\n"), screen);
	}

	@Test
	void lightsAreAddedToTheViewWithTheirKindAsTagPrefix(@TempDir Path dir) throws Exception {
		// A light added with a light selected goes to the same view (the light's container walk ends at the view).
		String screen = ConsoleSession.run(dir, "add_3d_model\nselect comp1\ndimension\nselect view1\nlight_DirectionalLight\n"
				+ "light_PointLight\nlight_SpotLight\ntree\n" + "light_PointLight\n".repeat(6) + "quit\n");
		// Light tags are the kind name in lower case plus a number counted per kind, each count
		// starting at 1.
		assertTrue(screen.contains("  view1\n    directionallight1\n    pointlight1\n    spotlight1 *\n  comp1\n"), screen);
		assertTrue(screen.contains("View: settings:Model2/view1/spotlight1"), screen);
		// A point light sits a seventh of the camera position from the rotation point; a view holds eight lights at most.
		assertTrue(screen.contains("    position: 0.14285714285714285, -0.14285714285714285, 0.14285714285714285\n"), screen);
		// Counted: three lights already exist, so the six repeats add pointlight2 to pointlight6
		// to reach eight, and the sixth repeat is refused.
		assertTrue(screen.contains("View: settings:Model2/view1/pointlight6\n") && !screen.contains("pointlight7"), screen);
		// endsWith fixes the refusal as the last output before the window closes.
		assertTrue(screen.endsWith("Disabled: light_PointLight\nWindow closed: Untitled.mph - ZENTARIA Multiphysics\n"), screen);
		assertTrue(!screen.contains("Error:"), screen);
	}

	@Test
	void aHeadLightIsReplacedByADirectionalLight(@TempDir Path dir) throws Exception {
		String screen = ConsoleSession.run(dir, "add_3d_model\nselect comp1\ndimension\nselect view1\nlight_HeadLight\n"
				+ "headlighttodirectional\ntree\nquit\n");
		// The headlight leaves no node of its own: its replacement is directionallight1. The
		// direction checked next is (1, -1, 1) divided by its length, the square root of 3, which
		// gives about 0.577 per component.
		assertTrue(screen.contains("  view1\n    directionallight1 *\n  comp1\n"), screen);
		// It points against the camera's view direction: from the target (the origin) to the camera at (1, -1, 1).
		assertTrue(screen.contains("    direction: 0.5773502691896258, -0.5773502691896258, 0.5773502691896258\n"), screen);
		assertTrue(!screen.contains("Error:"), screen);
	}

	@Test
	void aViewsMenuIsItsViewOperationsOfferingLightsWhileItHasFewerThanEight(@TempDir Path dir) throws Exception {
		// The menu is printed once before the eight point lights are added and once after.
		String screen = ConsoleSession.run(dir, "add_3d_model\nselect comp1\ndimension\nmenu view1\n" + "light_PointLight\n".repeat(8) + "menu view1\nquit\n");
		// Below eight lights the menu starts with the four light entries; with eight, checked
		// next, it starts at add_geomhide.
		assertTrue(screen.contains("Tree:\n  light_DirectionalLight\n  light_HeadLight\n  light_PointLight\n  light_SpotLight\n  add_geomhide\n  -\n"
				+ "  resetviewaction\n  copy_entity\n"), screen);
		assertTrue(screen.contains("pointlight8\n") && screen.contains("Tree:\n  add_geomhide\n  -\n  resetviewaction\n  copy_entity\n"), screen);
	}

	@Test
	void applyViewGivesTheGraphicsTheCameraOfTheViewOfTheCurrentComponent(@TempDir Path dir) throws Exception {
		// A model class sets view1's camera; view2 (of comp2's geometry) keeps the default one.
		Path code = dir.resolve("Cameras.java");
		// The source file holds a class whose main builds the model; the open command takes its
		// path as the answer to the file prompt.
		java.nio.file.Files.writeString(code, "public class Cameras { public static void main(String[] a) { com.zentaria.model.dbimodel.Model m = "
				+ "com.zentaria.model.util.ModelInternalUtil.create(\"Cameras\", com.zentaria.model.util.ModelType.MODEL); m.modelNode().create(\"comp1\", true); "
				+ "m.geom().create(\"geom1\", 3); m.modelNode().create(\"comp2\", true); m.geom().create(\"geom2\", 3).model(\"comp2\"); "
				+ "m.view().create(\"view1\", \"geom1\"); m.view().create(\"view2\", \"geom2\"); "
				+ "m.view(\"view1\").camera().set(\"position\", new double[] {0, 0, 5}).set(\"up\", new double[] {0, 1, 0}); } }");
		String screen = ConsoleSession.run(dir, "open\nanswer " + code + "\nselect view1\nviewyz\napplyviewaction\nselect comp2\nselect view2\n"
				+ "applyviewaction\nquit\n");
		// Traced: viewyz moves the camera to (1, 0, 0). Applying view1 sets the camera the class
		// wrote, (0, 0, 5) with up (0, 1, 0). Applying view2 gives the default camera from (1, -1,
		// 1).
		assertEquals(List.of("camera from (1, 0, 0), up (0, 0, 1), roll 0, zoom 1.00", "camera from (0, 0, 5), up (0, 1, 0), roll 0, zoom 1.00",
				"camera from (1, -1, 1), up (0, 0, 1), roll 0, zoom 1.00"), graphicsLines(screen), screen);
	}

	@Test
	void resetViewDeletesItsHideNodesAndZoomsToTheExtentsOnlyWhenConfirmed(@TempDir Path dir) throws Exception {
		// The script adds a point light, zooms in to 2 and adds a hide, so the checks can show
		// that only the hide goes and that the zoom returns to 1.00.
		String screen = ConsoleSession.run(dir, "add_3d_model\nselect comp1\ndimension\nselect view1\nlight_PointLight\nselect view1\n"
				+ "zoomin\nadd_hide\nselect view1\nresetviewaction\nanswer no\ntree\nresetviewaction\nanswer yes\ntree\nquit\n");
		String[] trees = screen.split("Are_you_sure_you_want_to_reset_the_view_this_will_delete_any_hide_nodes");
		assertEquals(3, trees.length, screen);
		assertTrue(trees[1].contains("  view1 *\n    pointlight1\n    hide1\n  comp1\n"), screen);
		// The zoom line from the reset falls after the second prompt, so it follows the yes
		// answer.
		assertTrue(trees[2].contains("zoom 1.00\n"), screen);
		assertTrue(trees[2].contains("  view1 *\n    pointlight1\n  comp1\n"), screen);
	}

	@Test
	void hideSelectedAddsToOneHideNodeOfTheSelectionDimension(@TempDir Path dir) throws Exception {
		// Without a View node there is nothing to hide in; with one, the selection goes to one Hide node per dimension.
		String screen = ConsoleSession.run(dir, "add_3d_model\nselect geom1\nhideselected\ntree\nselect comp1\ndimension\nselect geom1\n"
				+ "hideselected\nhideselected\nshowselected\ntree\nquit\n");
		// Each tree print begins with the model's name line, so splitting on it gives one piece
		// per tree after the leading text.
		String[] trees = screen.split("Model2\n");
		assertEquals(3, trees.length, screen);
		assertTrue(trees[1].startsWith("  comp1\n"), screen);
		// Two hideselected commands still give a single hide1, and showselected does not remove
		// it.
		assertTrue(trees[2].startsWith("  view1\n    hide1\n  comp1\n"), screen);
		assertTrue(!screen.contains("Error:"), screen);
	}

	/** A model class making geom1 with the features (type names) and, when asked, building it. */
	private static Path modelClass(Path dir, String name, int sdim, boolean build, String... types) throws Exception {
		// Writes a class whose main creates comp1 and geom1 with sdim dimensions and adds one
		// feature per type, tagged f0, f1 and so on in argument order; with build true, main also
		// runs geom1. For example, ("Two", 3, true, "Block", "Sphere") gives f0 Block, f1 Sphere
		// and a final run.
		StringBuilder code = new StringBuilder("public class " + name + " { public static void main(String[] a) { "
				+ "com.zentaria.model.dbimodel.Model model = com.zentaria.model.util.ModelInternalUtil.create(\"" + name + "\", "
				+ "com.zentaria.model.util.ModelType.MODEL); model.modelNode().create(\"comp1\", true); model.geom().create(\"geom1\", " + sdim + "); ");
		for (int i = 0; i < types.length; i++) {
			code.append("model.geom(\"geom1\").create(\"f" + i + "\", \"" + types[i] + "\"); ");
		}
		// Both branches close main and the class; only the built form calls run.
		code.append(build ? "model.geom(\"geom1\").run(); } }" : "} }");
		Path file = dir.resolve(name + ".java");
		java.nio.file.Files.writeString(file, code);
		return file;
	}

	@Test
	void cadDesktopModeHandsTheModelAndTheGeometryToTheCadProgram(@TempDir Path dir) throws Exception {
		// The CAD program's controller asks about saving and gets a geometry of one object (each build its own); New goes to the physics page on its component.
		Path part = modelClass(dir, "Part", 3, false, "Block");
		// Part and Ball are written unbuilt, and Two is written built.
		Path two = modelClass(dir, "Two", 3, true, "Block", "Sphere");
		Path ball = modelClass(dir, "Ball", 3, false, "Sphere");
		// The CAD mode flag goes in as a JVM option. The script answers the first save question
		// with cancel and the second with no, and runs the model wizard. It then opens the three
		// classes in turn, answering no once and building twice.
		String screen = ConsoleSession.run(dir, new String[] {"-Dzentaria.caddesktop=true"}, "add_3d_model\nnew\nanswer cancel\nnew\nanswer no\ntree\n"
				+ "set 3D_tree HeatConduction\nadd_selected_physics\nselect_study_type\nset analysis_tree Stationary\nwizard_finish\ntree\n"
				+ "open\nanswer " + part + "\nanswer no\ngeom_build_final\nopen\nanswer " + two + "\nopen\nanswer " + ball + "\ngeom_build_final\nquit\n");
		// The save question comes back for the second New, after the cancel.
		assertTrue(screen.contains("? Save changes to the CAD document Untitled.mph? (yes/no/cancel)\n> cancel\n? Save changes"), screen);
		assertTrue(screen.contains("Page: modwiz_physics_add\n") && screen.contains("Model1\n  comp1\n    geom1\n    mesh1\n"), screen);
		assertTrue(screen.contains("  addedphysics_tree:\n    Heat_Conduction (ht) [phys0]\n") && screen.contains("Page: modwiz_study\n"), screen);
		// Done keeps the CAD part's component: the physics and the study go into it.
		assertTrue(screen.contains("Model1\n  std1\n    stationary\n  comp1\n    Heat_Conduction [ht] *\n    geom1\n    mesh1\n"), screen);
		// Each of the two builds prints its own import line. The lines differ in the order of
		// their first and third label lists, and contains does not check which comes first.
		assertTrue(screen.contains(" bytes), import labels [[1, 2, 3, 4, 5, 6], [1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12], [1, 2, 3, 4, 5, 6, 7, 8], [1]]\n"), screen);
		assertTrue(screen.contains(" bytes), import labels [[1, 2, 3, 4, 5, 6, 7, 8], [1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12], [1, 2, 3, 4, 5, 6], [1]]\n"), screen);
		assertTrue(screen.contains("CAD window: geometry 1 imported from ") && screen.contains("CAD window: no geometry\n"), screen);
	}

	private static List<String> selectionLines(String screen) {
		// Unlike graphicsLines, keeps whole lines, so canvas, selection and recorded-selection
		// lines stay apart and in printed order.
		return screen.lines().filter(l -> l.startsWith("Selection: ") || l.startsWith("Recorded: ") || l.startsWith("Graphics canvasview: "))
				.collect(Collectors.toList());
	}

	@Test
	void aClickTogglesTheEntityAndTheSelectionIsRecorded(@TempDir Path dir) throws Exception {
		// A block and a cylinder built by a model class: the graphics shows their entities; a click on a selected boundary deselects it.
		Path code = modelClass(dir, "Blocks", 3, true, "Block", "Cylinder");
		String screen = ConsoleSession.run(dir, "open\nanswer " + code + "\npick boundary 2 5\npick boundary 2\npick boundary 13\nquit\n");
		// Traced: the built block and cylinder give 12 boundaries. Picking 2 and 5 selects both
		// and records them at dimension 2. Picking 2 again drops it, leaving 5. Boundary 13 is
		// past the last one, so only a canvas message follows and nothing is recorded.
		assertEquals(List.of("Graphics canvasview: GEOM geom1: 2 domains, 12 boundaries, 24 edges, 16 points", "Selection: geom1 boundaries 2, 5", "Recorded: select dimension 2 [2, 5]", "Selection: geom1 boundaries 5",
				"Recorded: select dimension 2 [5]", "Graphics canvasview: nothing at boundary 13 (geom1 has 12)"), selectionLines(screen), screen);
	}

	@Test
	void hoverReplacesTheSelectionAndABoxAddsToIt(@TempDir Path dir) throws Exception {
		Path code = modelClass(dir, "Blocks", 3, true, "Block", "Block");
		// hover replaces domain 1 with domain 2. box point 1 before boxselect finds no box mode
		// on. After boxselect, the box picks points 1 and 16.
		String screen = ConsoleSession.run(dir, "open\nanswer " + code + "\npick domain 1\nhover domain 2\nbox point 1\nboxselect\nbox point 1 16\nquit\n");
		List<String> lines = selectionLines(screen);
		// Recorded lines and the geometry summary line are filtered out before comparing.
		assertEquals(List.of("Selection: geom1 domains 1", "Selection: geom1 domains 2", "Graphics canvasview: no box selection on",
				"Selection: geom1 points 1, 16"), lines.stream().filter(l -> !l.startsWith("Recorded") && !l.contains("GEOM geom1")).collect(Collectors.toList()),
				screen);
		// The box selection is turned off once its box is drawn.
		assertTrue(screen.contains("Mouse: BoxSelect on\nSelection: geom1 points 1, 16\nRecorded: select dimension 0 [1, 16]\nMouse: BoxSelect off"), screen);
	}

	@Test
	void buildAllRefreshesTheGraphicsWithTheBuiltEntities(@TempDir Path dir) throws Exception {
		// Without a model's geometry there is nothing to build; an unbuilt geometry has nothing to pick until it is built.
		Path code = modelClass(dir, "Plate", 2, false, "Rectangle", "Circle");
		// The first build comes before any model is open; picking before the next build finds 0
		// domains.
		String screen = ConsoleSession.run(dir, "geom_build_final\nopen\nanswer " + code + "\npick domain 1\ngeom_build_final\npick domain 2\npick edge 1\nquit\n");
		assertTrue(screen.contains("Error: No_geometry_to_build"), screen);
		// The 2D summary lists domains, boundaries and points, and a pick of edges is answered
		// with a message, not a selection line.
		assertEquals(List.of("Graphics canvasview: nothing at domain 1 (geom1 has 0)", "Graphics canvasview: GEOM geom1: 2 domains, 8 boundaries, 8 points",
				"Selection: geom1 domains 2", "Recorded: select dimension 2 [2]", "Graphics canvasview: a 2D geometry has no edge entities"),
				selectionLines(screen), screen);
	}

	@Test
	void zoomToSelectionTakesThePicksOfTheSelectionLevel(@TempDir Path dir) throws Exception {
		// At the domain level (the start) the picked boundaries are no selection to zoom to; at the boundary level they are.
		Path code = modelClass(dir, "Blocks", 3, true, "Block");
		// The same two boundaries stay picked for both zooms; only the selection level changes
		// between them.
		String screen = ConsoleSession.run(dir, "open\nanswer " + code + "\npick boundary 2 5\nzoomselected\nselectboundaries3d\nzoomselected\nquit\n");
		assertTrue(screen.contains("Graphics canvasview: zoom to [Locked, Feature1, Feature2, Feature3, Feature4]\nGraphics canvasview: zoom to [Selected]"),
				screen);
	}

	@Test
	void clickAndHideHidesThePickedEntitiesInsteadOfSelectingThem(@TempDir Path dir) throws Exception {
		Path code = modelClass(dir, "Blocks", 3, true, "Block");
		// selectandhide is typed twice. The first turns hiding on, so picking boundaries 3 and 4
		// prints no selection line and the tree shows hide1. The second turns it off, so boundary
		// 1 is selected and recorded as usual.
		String screen = ConsoleSession.run(dir, "open\nanswer " + code + "\nselect comp1\ndimension\nselect geom1\nselectandhide\npick boundary 3 4\n"
				+ "selectandhide\npick boundary 1\ntree\nquit\n");
		assertEquals(List.of("Graphics canvasview: GEOM geom1: 1 domain, 6 boundaries, 12 edges, 8 points", "Selection: geom1 boundaries 1",
				"Recorded: select dimension 2 [1]"), selectionLines(screen), screen);
		assertTrue(screen.contains("  view1\n    hide1\n"), screen);
	}

	/** A 2D model class built up to its last feature, not finalized. */
	private static Path sketch(Path dir) throws Exception {
		Path code = dir.resolve("Sketch.java");
		java.nio.file.Files.writeString(code, "public class Sketch { public static void main(String[] a) { com.zentaria.model.dbimodel.Model model = "
				+ "com.zentaria.model.util.ModelInternalUtil.create(\"Sketch\", com.zentaria.model.util.ModelType.MODEL); model.modelNode().create(\"comp1\", true); "
				+ "model.geom().create(\"geom1\", 2); model.geom(\"geom1\").create(\"r1\", \"Rectangle\"); model.geom(\"geom1\").create(\"c1\", \"Circle\"); "
				+ "model.geom(\"geom1\").run(\"c1\"); } }");
		return code;
	}

	/** A drag of a drawn object is one undo step, redone by redo. */
	@Test
	void aDragIsUndoneAndRedone(@TempDir Path dir) throws Exception {
		// The answer line after quit replies to the prompt quit prints for this session. Each DRAW
		// line is cut from r1 up to " size", leaving r1's id and position: at the start, moved,
		// undone and redone.
		String screen = ConsoleSession.run(dir, "open\nanswer " + sketch(dir) + "\npick object r1\ndrag move 1 2\nundo\nredo\nquit\nanswer no\n");
		assertEquals(List.of("r1 [1] at (0, 0)", "r1 [1] at (1, 2)", "r1 [1] at (0, 0)", "r1 [1] at (1, 2)"),
				screen.lines().filter(l -> l.startsWith("Graphics canvasview: DRAW")).map(l -> l.substring(l.indexOf("r1"), l.indexOf(" size"))).toList(), screen);
	}

	/** The object of an undone copy leaves the selection: the next pick selects what it picks. */
	@Test
	void anUndoneCopyLeavesTheSelection(@TempDir Path dir) throws Exception {
		String screen = ConsoleSession.run(dir, "open\nanswer " + sketch(dir) + "\npick object r1\ndrag copy 3 0\nundo\npick object r1\nquit\nanswer no\n");
		// The copy selects its new object r2. The undo removes r2 and leaves the selection empty,
		// so the next pick of r1 gives r1 alone.
		assertEquals(List.of("Selection: geom1 objects r1", "Selection: geom1 objects r2", "Selection: geom1 objects (none)", "Selection: geom1 objects r1"),
				screen.lines().filter(l -> l.startsWith("Selection:")).toList(), screen);
	}

	@Test
	void drawnObjectsArePickedByTheirIdsAndMovedScaledAndCopiedByDrags(@TempDir Path dir) throws Exception {
		// Built up to its last feature, not finalized: the draw view shows the objects under the ids the renderer handed out.
		Path code = sketch(dir);
		// s1 is not drawn, so the first pick selects r1 only. Picking c1 next adds it, and the
		// later pick of c1 takes it out again before the copy.
		String screen = ConsoleSession.run(dir, "open\nanswer " + code + "\npick object r1 s1\ndrag move 0.5 0.25\npick object c1\n"
				+ "drag scale 2 3 0 0\npick object c1\ndrag copy 3 0\ngeom_build_final\ndrag move 1 0\nquit\n");
		// Traced: the move shifts r1 by (0.5, 0.25). Scaling by 2 and 3 about (0, 0) takes r1 from
		// (0.5, 0.25) to (1, 0.75) and both sizes from (1, 1) to (2, 3), while c1 stays at the
		// origin. The copy by (3, 0) makes r2 at (4, 0.75) with the next id, 3. After
		// geom_build_final there is no draw view left to drag in.
		assertEquals(List.of("Graphics canvasview: DRAW geom1: r1 [1] at (0, 0) size (1, 1), c1 [2] at (0, 0) size (1, 1)", "Graphics canvasview: nothing drawn as s1",
				"Selection: geom1 objects r1", "Graphics canvasview: DRAW geom1: r1 [1] at (0.5, 0.25) size (1, 1), c1 [2] at (0, 0) size (1, 1)",
				"Selection: geom1 objects r1, c1", "Graphics canvasview: DRAW geom1: r1 [1] at (1, 0.75) size (2, 3), c1 [2] at (0, 0) size (2, 3)",
				"Selection: geom1 objects r1", "Graphics canvasview: DRAW geom1: r1 [1] at (1, 0.75) size (2, 3), r2 [3] at (4, 0.75) size (2, 3), c1 [2] at (0, 0) size (2, 3)",
				"Selection: geom1 objects r2", "Graphics canvasview: GEOM geom1: 3 domains, 12 boundaries, 12 points", "Graphics canvasview: no draw view shown, nothing to drag"),
				selectionLines(screen), screen);
	}
}
