package com.zentaria.guimph.common;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zentaria.guimph.ConsoleSession;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The common definition features of the Definitions tab, typed at the console desktop as a user would.
 */
class CommonFeatureJobsTest {

	@TempDir
	Path dir;

	/** Each add action makes its feature in the current component (the global one at the root); with no component, or a 1D one, a feature for 2D and 3D components is refused. */
	@Test
	void addActionsMakeFeaturesForCurrentComponent() throws Exception {
		String screen = ConsoleSession.run(dir, "add_movingdomain\nadd_1d_model\nadd_movingdomain\nadd_movingboundary\nadd_3d_model\nadd_movingdomain\n"
				+ "add_matrixvariable_global\ntree\nquit\n");
		assertTrue(screen.contains("Error: java.lang.IllegalStateException: No component to add Moving_Domain to"), screen);
		assertTrue(screen.contains("Disabled: add_movingdomain"), screen);
		assertTrue(screen.contains("Form settings:Model2/matrixvariable1: matrixvariable1"), screen);
		assertTrue(screen.contains("Model2\n  comp1\n    geom1\n    mesh1\n    movingboundary1\n  comp2\n    geom2\n    mesh2\n"
				+ "    movingdomain1\n  matrixvariable1 *\n"), screen);
	}
}
