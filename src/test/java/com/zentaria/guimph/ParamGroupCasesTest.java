/*
 * Drives a parameter group through its cases at the console and checks the printed settings forms
 * and the model tree. Values flow both ways: set_group_from_case copies a case's expressions into
 * the group, and reset_case_from_group_all copies the group's expressions into the selected case.
 * A case is only offered while a parameter group is selected.
 */
package com.zentaria.guimph;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Parameter group cases: add cases, set the group from a case, reset a case from the group. */
class ParamGroupCasesTest {

	@Test
	void casesSetTheGroupAndResetFromIt(@TempDir Path dir) throws Exception {
		// Traced: par1 starts with a = 2 and b = 3[m]. case1 changes a to 5. case2 starts from the
		// group and changes b to 7[m]. Setting the group from case1 gives a = 5 and b = 3[m], and
		// resetting case2 then gives it the same values. The final empty string ends the script
		// with a newline after quit.
		String screen = ConsoleSession.run(dir, String.join("\n", "add_3d_model", "add_parameter_group",
				"set expressions 1,1 a", "set expressions 1,2 2", "set expressions 2,1 b", "set expressions 2,2 3[m]",
				"add_parameter_group_case", "set expressions 1,2 5",
				// Added with case1 selected: the case goes to case1's group.
				"add_parameter_group_case", "set expressions 2,2 7[m]",
				"select par1", "set_group_from_case_par1_case1", "select par1/case2", "reset_case_from_group_all",
				"select geom1", "add_parameter_group_case", "tree", "quit", ""));
		// The "Set all from" menu shows once the group has a case; it lists one action per case.
		assertTrue(screen.contains("Form settings:Model2/param/par1: par1\n  settingstoolbar:\n"), screen);
		assertTrue(screen.contains("  settingstoolbar: toolbar_param_group [set_group_from_case_par1_case1 set_group_from_case_par1_case2]\n"), screen);
		assertTrue(screen.contains("Form settings:Model2/param/par1/case2: case2\n  settingstoolbar: reset_case_from_group_all\n"), screen);
		// case1's a = 5 is now the group's; case2 (b = 7[m]) reset takes the group's values.
		assertTrue(screen.contains("  settingstoolbar: toolbar_param_group [set_group_from_case_par1_case1 set_group_from_case_par1_case2]\n"
				+ "  [identifier_group]\n    identifier_group.label: \n    identifier_group.identifier: par1\n  [Parameters]\n"
				+ "    expressions: Name | Expression | Description\n      1: a | 5\n      2: b | 3[m]\n"), screen);
		// This check and the next match the same case2 form printed twice, before and after the
		// reset; contains does not check their order.
		assertTrue(screen.contains("identifier_group.identifier: case2\n  [Parameters]\n    expressions: Name | Expression | Description\n"
				+ "      1: a | 2\n      2: b | 7[m]\n"), screen);
		assertTrue(screen.contains("identifier_group.identifier: case2\n  [Parameters]\n    expressions: Name | Expression | Description\n"
				+ "      1: a | 5\n      2: b | 3[m]\n"), screen);
		// Off a parameter group the action is not offered.
		assertTrue(screen.contains("Disabled: add_parameter_group_case\n"), screen);
		// The tree shows both cases under par1, and the case refused while geom1 was selected
		// added no node.
		assertTrue(screen.contains("    par1\n      case1\n      case2\n"), screen);
	}
}
