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

	private static List<String> graphicsLines(String screen) {
		return screen.lines().filter(l -> l.startsWith("Graphics canvasview: ")).map(l -> l.substring("Graphics canvasview: ".length()))
				.collect(Collectors.toList());
	}

	@Test
	void zoomInOutAndExtentsChangeTheCameraOfTheGraphicsWindow(@TempDir Path dir) throws Exception {
		String screen = ConsoleSession.run(dir, "zoomin\nzoomin\nzoomout\nzoomextents\nquit\n");
		assertTrue(screen.contains("View: canvasview"), screen);
		assertEquals(List.of("camera from (1, -1, 1), up (0, 0, 1), roll 0, zoom 2.00", "camera from (1, -1, 1), up (0, 0, 1), roll 0, zoom 4.00",
				"camera from (1, -1, 1), up (0, 0, 1), roll 0, zoom 2.00", "camera from (1, -1, 1), up (0, 0, 1), roll 0, zoom 1.00"),
				graphicsLines(screen), screen);
	}

	@Test
	void viewDirectionsRollAndGoToDefaultView(@TempDir Path dir) throws Exception {
		String screen = ConsoleSession.run(dir, "zoomin\nviewxy\nrollcw\nrollccw\nrollccw\nviewyz\ngotoviewbtn\nquit\n");
		List<String> lines = graphicsLines(screen);
		assertEquals(7, lines.size(), screen);
		// A view direction keeps the zoom and starts unrolled; going to the default view also zooms to the extents.
		assertEquals("camera from (0, 0, 1), up (0, 1, 0), roll 0, zoom 2.00", lines.get(1));
		assertEquals("camera from (0, 0, 1), up (0, 1, 0), roll 90, zoom 2.00", lines.get(2));
		assertEquals("camera from (0, 0, 1), up (0, 1, 0), roll 270, zoom 2.00", lines.get(4));
		assertEquals("camera from (1, 0, 0), up (0, 0, 1), roll 0, zoom 2.00", lines.get(5));
		assertEquals("camera from (1, -1, 1), up (0, 0, 1), roll 0, zoom 1.00", lines.get(6));
	}

	@Test
	void zoomToSelectionInTheGeometryViewFallsBackToTheMarkedFeatures(@TempDir Path dir) throws Exception {
		// Selecting the geometry shows the geometry view; with nothing selected in it, the zoom takes the locked and feature markings.
		String screen = ConsoleSession.run(dir, "add_3d_model\nselect geom1\nzoomselected\nzoomselected2\nquit\n");
		assertEquals(List.of("zoom to [Locked, Feature1, Feature2, Feature3, Feature4]", "zoom to [Locked, Feature2]"), graphicsLines(screen),
				screen);
	}

	@Test
	void keepEnabledTurnsTheZoomBoxModeOnAndOff(@TempDir Path dir) throws Exception {
		// The keep-enabled toggle flips its preference and puts the box zoom mouse mode on the canvas, then takes it off.
		String screen = ConsoleSession.run(dir, "zoomkeepenabled\nzoomkeepenabled\nquit\n");
		assertTrue(screen.contains("Mouse: BoxZoom on\nMouse: BoxZoom off"), screen);
	}

	@Test
	void reloadingDiagramSymbolsNeedsAPhysicsWithADiagram(@TempDir Path dir) throws Exception {
		String screen = ConsoleSession.run(dir, "reload_diagram\nquit\n");
		assertTrue(screen.contains("log: Invalid node selected."), screen);
		assertTrue(!screen.contains("Diagram symbols reloaded"), screen);
	}

	@Test
	void hideNodesAreAddedToTheViewOfTheCurrentGeometry(@TempDir Path dir) throws Exception {
		// Hide on the View tab picks the hide kind for the view's geometry (a main geometry: Hide Geometric Entities).
		String screen = ConsoleSession.run(dir, "add_3d_model\nselect comp1\ndimension\nselect view1\nadd_hide\nadd_hide\ntree\nquit\n");
		assertTrue(screen.contains("  view1 *\n    hide1\n    hide2\n  comp1\n"), screen);
		assertTrue(!screen.contains("Error:"), screen);
	}

	@Test
	void resetHidingDeletesTheHideNodesOnlyWhenConfirmed(@TempDir Path dir) throws Exception {
		String screen = ConsoleSession.run(dir, "add_3d_model\nselect comp1\ndimension\nselect view1\nadd_hide\nadd_hide\nselect geom1\n"
				+ "resethiding\nanswer no\ntree\nresethiding\nanswer yes\ntree\nquit\n");
		String[] trees = screen.split("Are_you_sure_you_want_to_delete_all_hide_nodes");
		assertEquals(3, trees.length, screen);
		assertTrue(trees[1].contains("  view1\n    hide1\n    hide2\n  comp1\n"), screen);
		assertTrue(trees[2].contains("  view1\n  comp1\n"), screen);
	}

	@Test
	void lightsAreAddedToTheViewWithTheirKindAsTagPrefix(@TempDir Path dir) throws Exception {
		// A light added with a light selected goes to the same view (the light's container walk ends at the view).
		String screen = ConsoleSession.run(dir, "add_3d_model\nselect comp1\ndimension\nselect view1\nlight_DirectionalLight\n"
				+ "light_PointLight\nlight_SpotLight\ntree\nquit\n");
		assertTrue(screen.contains("  view1\n    directionallight1\n    pointlight1\n    spotlight1 *\n  comp1\n"), screen);
		assertTrue(screen.contains("View: settings:Model2/view1/spotlight1"), screen);
		assertTrue(!screen.contains("Error:"), screen);
	}

	@Test
	void aHeadLightIsReplacedByADirectionalLight(@TempDir Path dir) throws Exception {
		String screen = ConsoleSession.run(dir, "add_3d_model\nselect comp1\ndimension\nselect view1\nlight_HeadLight\n"
				+ "headlighttodirectional\ntree\nquit\n");
		assertTrue(screen.contains("  view1\n    directionallight1 *\n  comp1\n"), screen);
		assertTrue(!screen.contains("Error:"), screen);
	}

	@Test
	void resetViewDeletesItsHideNodesAndZoomsToTheExtentsOnlyWhenConfirmed(@TempDir Path dir) throws Exception {
		String screen = ConsoleSession.run(dir, "add_3d_model\nselect comp1\ndimension\nselect view1\nlight_PointLight\nselect view1\n"
				+ "zoomin\nadd_hide\nselect view1\nresetviewaction\nanswer no\ntree\nresetviewaction\nanswer yes\ntree\nquit\n");
		String[] trees = screen.split("Are_you_sure_you_want_to_reset_the_view_this_will_delete_any_hide_nodes");
		assertEquals(3, trees.length, screen);
		assertTrue(trees[1].contains("  view1 *\n    pointlight1\n    hide1\n  comp1\n"), screen);
		assertTrue(trees[2].contains("zoom 1.00\n"), screen);
		assertTrue(trees[2].contains("  view1 *\n    pointlight1\n  comp1\n"), screen);
	}

	@Test
	void hideSelectedAddsToOneHideNodeOfTheSelectionDimension(@TempDir Path dir) throws Exception {
		// Without a View node there is nothing to hide in; with one, the selection goes to one Hide node per dimension.
		String screen = ConsoleSession.run(dir, "add_3d_model\nselect geom1\nhideselected\ntree\nselect comp1\ndimension\nselect geom1\n"
				+ "hideselected\nhideselected\nshowselected\ntree\nquit\n");
		String[] trees = screen.split("Model2\n");
		assertEquals(3, trees.length, screen);
		assertTrue(trees[1].startsWith("  comp1\n"), screen);
		assertTrue(trees[2].startsWith("  view1\n    hide1\n  comp1\n"), screen);
		assertTrue(!screen.contains("Error:"), screen);
	}
}
