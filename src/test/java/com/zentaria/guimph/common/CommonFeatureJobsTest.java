/*
 * Types Definitions-tab actions into console sessions and checks the screen they print. The tests
 * cover adding features to the current component or to the global definitions, the Default Model
 * Inputs table with its row menus and value checks, and the Settings toolbar of those inputs. Each
 * session writes to the directory JUnit gives the test through the TempDir field.
 */
package com.zentaria.guimph.common;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zentaria.guimph.ConsoleSession;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The common definition features of the Definitions tab, typed at the console desktop as a user would.
 */
class CommonFeatureJobsTest {

	/**
	 * JUnit sets this field before each test, so every session starts in a fresh directory.
	 */
	@TempDir
	Path dir;

	/** Each add action makes its feature in the current component (the global one at the root); with no component, or a 1D one, a feature for 2D and 3D components is refused. */
	@Test
	void addActionsMakeFeaturesForCurrentComponent() throws Exception {
		// The first moving domain fails because there is no component, and the second is disabled
		// while the only component comes from add_1d_model, yet the moving boundary goes into that
		// comp1. After add_3d_model the moving domain lands in comp2, the current component, and
		// the matrix variable goes under Global_Definitions.
		String screen = ConsoleSession.run(dir, "add_movingdomain\nadd_1d_model\nadd_movingdomain\nadd_movingboundary\nadd_3d_model\nadd_movingdomain\n"
				+ "add_matrixvariable_global\ntree\nquit\n");
		assertTrue(screen.contains("Error: java.lang.IllegalStateException: No component to add Moving_Domain to"), screen);
		assertTrue(screen.contains("Disabled: add_movingdomain"), screen);
		assertTrue(screen.contains("Form settings:Model2/matrixvariable1: matrixvariable1"), screen);
		assertTrue(screen.contains("Model2\n  Global_Definitions [/]\n    matrixvariable1 *\n  comp1\n    Definitions [/]\n      movingboundary1\n"
				+ "    geom1\n    mesh1\n  comp2\n    Definitions [/]\n      movingdomain1\n"), screen);
	}

	/** The Default Model Inputs list what the physics features request; a row's menu goes to the feature and edits the value. */
	@Test
	void defaultModelInputsListRequestedInputsAndEditTheirValue() throws Exception {
		// The menu line "2,1" addresses the second printed row, the temperature the current source
		// requests. The value is refused twice, empty and with an unmatched bracket, before 300[K]
		// is accepted. Later, go to source from row 1, requested by the heat source, selects hs1.
		String screen = ConsoleSession.run(dir, "add_3d_model\nopen_add_physics_view\nset 3D_tree HeatConduction, ElectricCurrents\n"
				+ "add_physics_to_component\nmenu ec\ncurrentsource\nmenu ht\nheatsource\nmenu Global_Definitions\ncinput_visibility\n"
				+ "menu minpRequested_table 2,1\ncminput_edit_expressionminpRequested_table\nset scalar \nset scalar 300[K\nset scalar 300[K]\n"
				+ "select ec\nselect cminpt\nmenu minpRequested_table 1,1\ncminput_go_to_sourceminpRequested_table\ntree\nquit\n");
		assertTrue(screen.contains("Tree:\n  cinput_visibility\n"), screen);
		assertTrue(screen.contains("    minpRequested_table: Model_input | Expression | Selection | # | Requested_by\n"
				+ "      1: Absolute_pressure | 1[atm] | All_domains | empty.png | Heat_Source\n"
				+ "      2: Temperature | 293.15[K] | All_domains | empty.png | Current_Source\n"), screen);
		// An empty value and an unmatched bracket are refused; the value typed then is the requested temperature's.
		assertTrue(screen.contains("Create_model_input\nscalar:   [Cannot_be_empty]"), screen);
		assertTrue(screen.contains("Error: com.zentaria.util.exceptions.FlException: Unmatched_bracket"), screen);
		assertTrue(screen.contains("      2: Temperature | 300[K] | All_domains | empty.png | Current_Source\n"), screen);
		assertTrue(screen.contains("    minpGroup_table: Temperature | Selection |  | Provider\n      1: 300[K] | Remaining"), screen);
		assertTrue(screen.contains("Model2\n  Global_Definitions [/]\n    Default_Model_Inputs [cminpt]\n  comp1\n    Heat_Conduction [ht]\n"
				+ "      Heat_Source [hs1] *\n"), screen);
	}

	/** The Default Model Inputs' Settings toolbar refreshes their view, found by its tag. */
	@Test
	void defaultModelInputsAreRefreshedFromTheirToolbar() throws Exception {
		// With one interface and its current source, the test checks that the Settings form shows
		// the refresh and reset-all toolbar and that running the refresh prints no error.
		String screen = ConsoleSession.run(dir, "add_3d_model\nopen_add_physics_view\nset 3D_tree ElectricCurrents\nadd_physics_to_component\n"
				+ "menu ec\ncurrentsource\nmenu Global_Definitions\ncinput_visibility\ncminput_refresh\nquit\n");
		assertTrue(screen.contains("Form common_CommonModelInputDefault: Default_Model_Inputs\n  settingstoolbar: cminput_refresh cminput_reset_all\n"), screen);
		assertFalse(screen.contains("Error:"), screen);
	}
}
