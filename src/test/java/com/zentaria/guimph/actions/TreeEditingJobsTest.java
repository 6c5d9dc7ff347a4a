/*
 * Drives the model tree's editing actions through ConsoleSession.run, which takes one string of
 * typed commands, one per line, runs them in a temporary directory and returns everything the
 * console printed as one screen string. Each test builds such a script, most starting from
 * TWO_COMPONENTS, and checks the screen with substring tests or with trees, which cuts the screen
 * at each printed root line and keeps only the component lines of each tree. No state is shared
 * between tests: each gets its own TempDir and its own session. Commands run in the order typed,
 * so a selection must come before the action that works on it.
 */
package com.zentaria.guimph.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zentaria.guimph.ConsoleSession;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Model tree and editing, typed at the console desktop. The ribbon's Add Component makes the nodes (comp1, comp2 in one
 * list), then tree selections and the Edit and tree actions run as clicks.
 */
class TreeEditingJobsTest {

	/**
	 * Two Add Component commands: every script that starts with this string already has comp1
	 * (from add_3d_model) and comp2 (from add_2d_model), each with its geometry and mesh, before
	 * its own commands run.
	 */
	private static final String TWO_COMPONENTS = "add_3d_model\nadd_2d_model\n";

	/** The component lines of each printed tree (what `tree` shows), in order. */
	private static List<String> trees(String screen) {
		List<String> trees = new ArrayList<>();
		// Splitting on a line that is exactly Model2, optionally followed by " *" when the root is
		// selected, gives one part per printed tree plus the text before the first one. A root
		// line with any other suffix does not split: the collapsed "Model2 (+)" in
		// collapseAndExpandAll adds no tree, and neither does a Model1 root.
		for (String part : screen.split("\nModel2( \\*)?\n")) {
			StringBuilder comps = new StringBuilder();
			for (String line : part.split("\n")) {
				// Keeps only lines indented by exactly two spaces, the root's direct children,
				// that contain comp followed by a digit. For example "  comp1 *" becomes "comp1
				// *;" and "  Second [comp2] *" is kept through its tag, while "    geom1" and "
				// Global_Definitions [/]" are dropped.
				if (line.matches("  [^ ].*") && line.matches(".*comp\\d.*")) {
					comps.append(line.trim()).append(';');
				}
			}
			// A part with no matching line still adds an empty string, which is how the tree
			// printed after deleting both components shows as "" in deleteAsksFirstAndIsUndone.
			trees.add(comps.toString());
		}
		// Drops the text before the first root line, so every remaining element is one tree, in
		// the order the trees were printed.
		trees.remove(0);
		return trees;
	}

	@Test
	void selectionShowsSettingsAndStepsBackAndForward(@TempDir Path dir) throws Exception {
		// Selections go comp1 then comp2. The first prev returns to comp1 and the second finds
		// nothing earlier; the first next returns to comp2 and the second finds nothing later,
		// which gives the two Disabled lines.
		String screen = ConsoleSession.run(dir, TWO_COMPONENTS + "select comp1\nselect comp2\nmodel_tree_toolbarprev_node\ntree\n"
				+ "model_tree_toolbarprev_node\nmodel_tree_toolbarnext_node\ntree\nmodel_tree_toolbarnext_node\nquit\n");
		// Selecting a node opens its Settings view, named by the root and the node's tag.
		assertTrue(screen.contains("settings:Model2/comp1"), screen);
		assertEquals(List.of("comp1 *;comp2;", "comp1;comp2 *;"), trees(screen), screen);
		// Nothing before the first selection, nothing after the last.
		assertTrue(screen.contains("Disabled: model_tree_toolbarprev_node"), screen);
		assertTrue(screen.contains("Disabled: model_tree_toolbarnext_node"), screen);
	}

	@Test
	void moveIsUndoneAndRedone(@TempDir Path dir) throws Exception {
		// undo is typed before anything else, so its Disabled line comes before the first tree.
		// comp2 moves above comp1, undo puts it back, redo moves it again, and the second redo has
		// no step left.
		String screen = ConsoleSession.run(dir, "undo\n" + TWO_COMPONENTS + "select comp2\nmove_entity_up\ntree\nundo\ntree\nredo\ntree\nredo\nquit\n");
		assertEquals(List.of("comp2 *;comp1;", "comp1;comp2 *;", "comp2 *;comp1;"), trees(screen), screen);
		// Nothing to undo before the first change.
		assertTrue(screen.indexOf("Disabled: undo") < screen.indexOf("\nModel2\n"), screen);
		assertTrue(screen.contains("Disabled: redo"), screen);
	}

	@Test
	void disableAndEnable(@TempDir Path dir) throws Exception {
		// Disabling marks the node " (disabled)" in the tree and keeps it selected; enabling
		// removes the mark.
		String screen = ConsoleSession.run(dir, TWO_COMPONENTS + "select comp1\ndisable_entity\ntree\nenable_entity\ntree\nquit\n");
		assertEquals(List.of("comp1 (disabled) *;comp2;", "comp1 *;comp2;"), trees(screen), screen);
	}

	@Test
	void copyPasteAndDuplicate(@TempDir Path dir) throws Exception {
		// The first paste runs with nothing copied. The copy of comp2, pasted while comp1 is
		// selected, still lands at the end as comp3, the next free tag; the duplicate of comp1
		// takes comp4 and sits right after comp1; the single undo removes only the duplicate.
		String screen = ConsoleSession.run(dir, TWO_COMPONENTS + "select comp1\npaste_entity\nselect comp2\ncopy_entity\nselect comp1\npaste_entity\ntree\n"
				+ "select comp1\nduplicate_entity\ntree\nundo\ntree\nquit\n");
		// Paste is off while the clipboard is empty; a copy goes after the others, a duplicate right after its source.
		assertTrue(screen.contains("Disabled: paste_entity"), screen);
		assertEquals(List.of("comp1;comp2;comp3 *;", "comp1;comp4 *;comp2;comp3;", "comp1;comp2;comp3;"), trees(screen), screen);
		// The copies take copies of their component's geometry and mesh along.
		assertTrue(screen.contains("\n  comp3 *\n    geom3\n    mesh3\n") && screen.contains("\n  comp4 *\n    geom4\n    mesh4\n"), screen);
	}

	@Test
	void deleteAsksFirstAndIsUndone(@TempDir Path dir) throws Exception {
		// Answering no leaves the tree as it was and yes removes comp1. Undo brings it back, and
		// deleting both selected nodes asks with the plural message and leaves a tree with no
		// component lines.
		String screen = ConsoleSession.run(dir, TWO_COMPONENTS + "select comp1\ndelete_entity\nanswer no\ntree\ndelete_entity\nanswer yes\ntree\n"
				+ "undo\ntree\nselect comp1, comp2\ndelete_entity\nanswer yes\ntree\nquit\n");
		// The question for a single node names it after '#'; the question for several nodes names
		// none.
		assertTrue(screen.contains("? Confirm_delete: Are_you_sure_you_want_to_delete#comp1"), screen);
		assertTrue(screen.contains("? Confirm_delete: Are_you_sure_you_want_to_delete_selected_items"), screen);
		assertEquals(List.of("comp1 *;comp2;", "comp2;", "comp1;comp2;", ""), trees(screen), screen);
		// A component goes with its geometry and mesh, and comes back with them.
		assertTrue(screen.contains("\nModel2 *\n  comp2\n    geom2\n    mesh2\n") && screen.contains("\nModel2 *\nWindow closed"), screen);
	}

	@Test
	void collapseAndExpandAll(@TempDir Path dir) throws Exception {
		// collapse_all prints the root as "Model2 (+)" with no children, which trees does not
		// count, so the only tree in the list is the one printed after expand_all.
		String screen = ConsoleSession.run(dir, TWO_COMPONENTS + "model_tree_toolbarcollapse_all\ntree\nmodel_tree_toolbarexpand_all\ntree\nquit\n");
		assertTrue(screen.contains("\nModel2 (+)\n"), screen);
		assertEquals(List.of("comp1;comp2;"), trees(screen), screen);
	}

	@Test
	void findListsMatchesInAtMostFiveResultViews(@TempDir Path dir) throws Exception {
		// The loop adds four more searches for comp after the empty and the first comp search,
		// enough to push the number of result views past five.
		StringBuilder typed = new StringBuilder(TWO_COMPONENTS + "find\nset searchField\nfind\nset searchField comp\nfind\n");
		for (int i = 0; i < 4; i++) {
			typed.append("find\n");
		}
		String screen = ConsoleSession.run(dir, typed + "quit\n");
		// An empty search finds nothing; "comp" finds both components, by label.
		int first = screen.indexOf("View: modelSearchResults_model_search_results_view0");
		int second = screen.indexOf("View: modelSearchResults_model_search_results_view1");
		// The text between the view0 and view1 headers is view0's output, so no "results:" there
		// shows that the empty search listed nothing.
		assertTrue(first > 0 && second > first && !screen.substring(first, second).contains("results:"), screen);
		assertTrue(screen.contains("results: comp1 | Node_label | comp1\nresults: comp2 | Node_label | comp2"), screen);
		// The sixth search closes the oldest results view.
		assertTrue(screen.contains("View closed: modelSearchResults_model_search_results_view0"), screen);
		// view1 must still be open, so the sixth search closed no view but the oldest.
		assertTrue(!screen.contains("View closed: modelSearchResults_model_search_results_view1"), screen);
	}

	@Test
	void renameInSettingsIsUndone(@TempDir Path dir) throws Exception {
		// A label changes only what the tree shows: a labelled node prints as its label with its
		// tag in brackets, here "Second [comp2] *", and undo returns the plain tag.
		String screen = ConsoleSession.run(dir, TWO_COMPONENTS + "select comp2\nset identifier_group.label Second\ntree\nundo\ntree\nquit\n");
		assertEquals(List.of("comp1;Second [comp2] *;", "comp1;comp2 *;"), trees(screen).subList(0, 2), screen);
	}

	@Test
	void identifierRenamesWithGeometryAndRefusesEmptyUsedOrMalformedOnes(@TempDir Path dir) throws Exception {
		// comp2 is renamed plate and keeps geom2 and mesh2 under it. Then an empty identifier,
		// comp1 (held by the other component) and "9 bad" are each refused in turn, so the three
		// error lines follow one another with plate kept. Selecting geom2 afterwards shows its
		// path is still Model2/geom2.
		String screen = ConsoleSession.run(dir, TWO_COMPONENTS + "select comp2\nset identifier plate\ntree\nset identifier \n"
				+ "set identifier comp1\nset identifier 9 bad\nselect geom2\nquit\n");
		assertTrue(screen.contains("\n  plate *\n    geom2\n    mesh2\n") && screen.contains("View: settings:Model2/geom2"), screen);
		// Refused by the platform: the component keeps its identifier, and the field shows why.
		assertTrue(screen.contains("identifier: plate (error: Identifier_must_not_be_empty)\n"
				+ "identifier: plate (error: Identifier_X_is_already_in_use#comp1)\nidentifier: plate (error: Invalid_identifier_X#9 bad)\n"), screen);
	}

	/** A renamed geometry keeps its mesh in its component; undo gives both back. */
	@Test
	void renamedGeometryKeepsItsMesh(@TempDir Path dir) throws Exception {
		// add_3d_model alone gives comp1 with geom1 and mesh1. The geometry renamed g7 stays above
		// mesh1, and undo restores geom1, still selected.
		String screen = ConsoleSession.run(dir, "add_3d_model\nselect geom1\nset identifier g7\ntree\nundo\ntree\nquit\n");
		assertTrue(screen.contains("\n  comp1\n    g7 *\n    mesh1\n") && screen.contains("\n  comp1\n    geom1 *\n    mesh1\n"), screen);
	}

	@Test
	void renameDialogRenamesAndCancelKeeps(@TempDir Path dir) throws Exception {
		// The first dialog is confirmed with ok and labels comp2 Second. The second is cancelled
		// after Other is typed, so that tree is unchanged, and the single undo reverts the first
		// rename: the cancel recorded no step.
		String screen = ConsoleSession.run(dir, TWO_COMPONENTS + "select comp2\nrename_entity\nset name Second\nok\ntree\n"
				+ "rename_entity\nset name Other\ncancel\ntree\nundo\ntree\nquit\n");
		// The second time the field shows the label given the first time.
		assertTrue(screen.contains("Dialog: Rename_X#ModelNode\n") && screen.contains("  name: Second\n"), screen);
		assertEquals(List.of("comp1;Second [comp2] *;", "comp1;Second [comp2] *;", "comp1;comp2 *;"), trees(screen), screen);
	}

	@Test
	void showMoreOptionsStoresTheTickedOptions(@TempDir Path dir) throws Exception {
		String screen = ConsoleSession.run(dir, "show_more_options\nset show_more_options_tree show_sensitivity, SHOW_EQUATIONS\n"
				+ "set show_more_options_tree show_equations\nok\nshow_more_options\nset show_more_options_tree nosuch\ncancel\nquit\n");
		// Options print as their name with their id in brackets, and the check after the first set
		// lists show_equations, so the uppercase SHOW_EQUATIONS typed there ticked that box.
		assertTrue(screen.contains("      SHOW_BATCH_AND_CLUSTER [show_batch_and_cluster]"), screen);
		// A second click clears a box; ok stores the ticked options, and the dialog shows them the next time.
		assertTrue(screen.contains("show_more_options_tree: checked: show_equations,show_sensitivity\n"), screen);
		assertTrue(screen.contains("  show_more_options_tree: checked: show_sensitivity\n"), screen);
		// An unknown node name fails with IllegalArgumentException inside the second dialog, which
		// is then cancelled.
		assertTrue(screen.contains("Error: java.lang.IllegalArgumentException: No node nosuch in show_more_options_tree"), screen);
		// The preferences are read back from preferences.properties in the session directory; an
		// unticked option is written as off, not left out.
		String stored = java.nio.file.Files.readString(dir.resolve("preferences.properties"));
		assertTrue(stored.contains("general.showmoreoptions.show_sensitivity=on"), stored);
		assertTrue(stored.contains("general.showmoreoptions.show_equations=off"), stored);
	}

	@Test
	void compareWithClipboardSaveLoadAndWithAModelFile(@TempDir Path dir) throws Exception {
		String saved = dir.resolve("cmp.xml").toString();
		String model = dir.resolve("two.mph").toString();
		// The model is saved as two.mph before comp2 is relabelled and disabled, so the later
		// comparison with that file shows comp1 the same and comp2 different. The last comparison
		// names a file that was never written.
		String screen = ConsoleSession.run(dir, TWO_COMPONENTS + "saveas\nanswer " + model + "\nselect comp1\ncopy_entity\nselect comp2\n"
				+ "set label Second\nphysics_builder_compare_with_clipboard_action\nsave_comparison\nanswer " + saved + "\n"
				+ "load_comparison\nanswer " + saved + "\ndisable_entity\ncompare_app_with_other_app\nanswer " + model + "\n"
				+ "compare_app_with_other_app\nanswer " + dir.resolve("none.mph") + "\nquit\n");
		// The selection against the clipboard, pair by pair with their children.
		assertTrue(screen.contains("    ModelNode comp2 \"Second\" | ModelNode comp1: different [n0]\n"
				+ "      GeomSequence geom2 | GeomSequence geom1: different [n0_0]"), screen);
		// The saved comparison loads back under its title.
		assertTrue(screen.contains("      ModelNode comp2 \"Second\" | ModelNode comp1: different [n0_0]"), screen);
		// The model against its saved file: only the node disabled since differs.
		assertTrue(screen.contains("    ModelNode comp1 | ModelNode comp1: same [n0]"), screen);
		// Row ids follow position, with a child adding an underscore and its index: comp2 is the
		// second top row, n1, here; in the clipboard comparison geom2 under n0 is n0_0, and in the
		// loaded comparison the whole pair sits one level lower.
		assertTrue(screen.contains("    ModelNode comp2 \"Second\" (disabled) | ModelNode comp2: different [n1]"), screen);
		// The failed load is reported as an FlException, and nothing more is printed before the
		// window closes on quit.
		assertTrue(screen.contains("Error: com.zentaria.util.exceptions.FlException: Failed_to_load_model\nWindow closed"), screen);
	}

	@Test
	void advancedFindAndGoToSource(@TempDir Path dir) throws Exception {
		// The first search for "sec" goes by label and finds Second. With regex on, ^comp[0-9]
		// lists two rows in view1. Rows are then chosen by index from 0 or by their text: 1 picks
		// the comp2 row, 5 is past the rows and is refused, and geom2 resolves to row 0 of view2.
		String screen = ConsoleSession.run(dir, TWO_COMPONENTS + "select comp2\nset label Second\nselect comp1\nfind\nset advSearchSelector NODE_LABEL\n"
				+ "set advSearchField sec\nadvFind\nset advuseRegex true\nset advSearchField ^comp[0-9]\nadvFind\nset results 1\n"
				+ "modelSearchResults_model_search_results_view1_gotosource\nset results 5\nset advSearchField ^geom2\nadvFind\nset results geom2\n"
				+ "modelSearchResults_model_search_results_view2_gotosource\nquit\n");
		// Labels are searched without case; the regular expression matches the tags that start with comp.
		assertTrue(screen.contains("View: modelSearchResults_model_search_results_view0\nresults: Second | Node_label | Second\n"
				+ "advuseRegex"), screen);
		assertTrue(screen.contains("results: comp1 | Node_label | comp1\nresults: Second | Node_label | comp2\n"), screen);
		// Go to source selects the node of the chosen row: its Settings open.
		assertTrue(screen.contains("results: 1\nView: settings:Model2/comp2"), screen);
		assertTrue(screen.contains("Error: java.lang.IllegalArgumentException: No row 5 in results"), screen);
		// A geometry, shown under its component.
		assertTrue(screen.contains("results: 0\nView: settings:Model2/geom2"), screen);
	}

	@Test
	void dragAndDropMovesAndCopiesWithinTheList(@TempDir Path dir) throws Exception {
		// A drag line names the source, the target and a mode. before moves comp3 in front of
		// comp1. copy drops a copy after its target with the next free tag: comp4 after comp2,
		// then comp5 after comp3. A component dropped onto geom1 is refused. The undo returns to
		// comp1, comp2, comp3 without printing a tree, so both copies start from that order.
		String screen = ConsoleSession.run(dir, TWO_COMPONENTS + "add_1d_model\ndrag comp3 > comp1 before\ntree\nundo\n"
				+ "drag comp1 > comp2 copy\ntree\ndrag comp1 > comp3 copy\ntree\ndrag comp1 > geom1\nquit\n");
		assertTrue(screen.contains("Dropped (move)") && screen.contains("Dropped (copy)"), screen);
		// Moved before comp1; then a copy of comp1 dropped after comp2, and one onto the last node.
		assertEquals(List.of("comp3 *;comp1;comp2;", "comp1;comp2;comp4 *;comp3;", "comp1;comp2;comp4;comp3;comp5 *;"), trees(screen), screen);
		// A component cannot go among the geometries.
		assertTrue(screen.contains("Drop refused\nWindow closed"), screen);
	}

	@Test
	void contextMenuOfOneOrSeveralNodesAndItsItems(@TempDir Path dir) throws Exception {
		// function_Analytic adds analytic1, a node of another list, so the menu for comp1 with
		// analytic1 offers only delete. The last menu is for comp2 alone, and its move_entity_up
		// item is then run.
		String screen = ConsoleSession.run(dir, TWO_COMPONENTS + "menu comp1\nmenu comp1, comp2\nfunction_Analytic\n"
				+ "menu comp1, analytic1\nmenu comp2\nmove_entity_up\ntree\nquit\n");
		// One node: its own tree actions; it is first, so it can only move down.
		assertTrue(screen.contains("Tree:\n  copy_entity\n  duplicate_entity\n  delete_entity\n  rename_entity\n  enable_entity\n"
				+ "  disable_entity\n  move_entity_down\n  entity_properties\n"), screen);
		// Several: the actions they have in common (no rename, no move of two); nodes of different lists and parents cannot be copied together.
		assertTrue(screen.contains("Tree:\n  copy_entity\n  duplicate_entity\n  delete_entity\n  enable_entity\n  disable_entity\n"), screen);
		assertTrue(screen.contains("Tree:\n  delete_entity\n"), screen);
		// An item runs as its action id.
		assertTrue(screen.contains("  move_entity_up\n"), screen);
		// The item moved comp2 above comp1 and left it selected.
		assertEquals(List.of("comp2 *;comp1;"), trees(screen), screen);
	}

	/**
	 * The three global expressions become var1 to var3 under Global_Definitions. The local one,
	 * added with comp1 selected, becomes var4 in comp1's Definitions. The group tests depend on
	 * these tags.
	 */
	private static final String VARIABLES = "add_3d_model\nadd_global_expression_toolbar\nadd_global_expression_toolbar\n"
			+ "add_global_expression_toolbar\nselect comp1\nadd_local_expression_toolbar\n";

	/** Local variables need a component: refused before one exists, added to it after. */
	@Test
	void localVariablesWaitForAComponent(@TempDir Path dir) throws Exception {
		// The first add is refused because no component exists yet. expand_all is typed so the
		// tree shows the variable three levels down, under comp1 and its Definitions.
		String screen = ConsoleSession.run(dir, "add_local_expression_toolbar\nadd_3d_model\nadd_local_expression_toolbar\nmodel_tree_toolbarexpand_all\ntree\nquit\n");
		assertTrue(screen.contains("Disabled: add_local_expression_toolbar\n"), screen);
		assertFalse(screen.contains("Global_Definitions"), screen);
		assertTrue(screen.contains("      var1 *\n"), screen);
	}

	@Test
	void nodeGroupsGroupMoveInAndOutUngroupAndUndo(@TempDir Path dir) throws Exception {
		// A drag with "on" puts var3 inside grp1 rather than next to it, and the move-out command
		// takes the selected var2 out of its group. The undo after ungrouping brings back grp1
		// with var1 and var3, both still selected.
		String screen = ConsoleSession.run(dir, VARIABLES + "select var1, var2\ngroup_node_neutral\ntree\n"
				+ "drag var3 > grp1 on\nselect var2\nnode_group_moveentityout\ntree\nselect grp1\nungroup_neutral\ntree\nundo\ntree\nquit\n");
		// The group takes its first member's place, its members below it.
		assertTrue(screen.contains("\n    grp1 *\n      var1\n      var2\n    var3\n"), screen);
		// var3 dropped in, var2 moved out.
		assertTrue(screen.contains("\n    grp1\n      var1\n      var3\n    var2 *\n"), screen);
		// Ungrouped: the members stay selected in their places; Undo brings the group back.
		assertTrue(screen.contains("\n    var1 *\n    var2\n    var3 *\n"), screen);
		assertTrue(screen.contains("\n    grp1\n      var1 *\n      var3 *\n    var2\n"), screen);
	}

	@Test
	void savedNodeGroupsComeBackOnOpen(@TempDir Path dir) throws Exception {
		// A menu line can name a node by path, here comp1's Definitions. The file is written after
		// both groups and the grouping by type exist. A new empty model then replaces it before
		// the open, so the tree printed comes only from the file.
		String file = dir.resolve("g.mph").toString();
		String screen = ConsoleSession.run(dir, VARIABLES + "select var1, var2\ngroup_node_neutral\nselect var4\ngroup_node_neutral\n"
				+ "menu comp1/Definitions\ngroup_definitions\nsaveas\nanswer " + file + "\nnew_empty_model\nopen\nanswer " + file + "\nmodel_tree_toolbarexpand_all\ntree\nquit\n");
		assertFalse(screen.contains("Error:"), screen);
		assertTrue(screen.contains("Opened_file"), screen);
		// The global group and the component's group (its definitions grouped by type), each with its members.
		assertTrue(screen.contains("\n    grp1\n      var1\n      var2\n    var3\n  comp1\n    Definitions [/]\n      variable [/]\n        grp2 *\n          var4\n"), screen);
	}

	@Test
	void moveToListsTheGroupsANodeCanJoin(@TempDir Path dir) throws Exception {
		// Splitting with limit -1 keeps trailing empty strings, so the number of parts minus one
		// is the number of Move_to: occurrences: exactly one, from var3's menu.
		String screen = ConsoleSession.run(dir, VARIABLES + "select var1\ngroup_node_neutral\nmenu var4\nmenu var3\nnode_group_move_to_grp1\ntree\nquit\n");
		// A component variable cannot join a global group; var3 can, and its Move to item moves it there.
		assertEquals(1, screen.split("Move_to:", -1).length - 1, screen);
		assertTrue(screen.contains("  Move_to:\n    node_group_move_to_grp1\n"), screen);
		assertTrue(screen.contains("\n    grp1\n      var1\n      var3 *\n    var2\n"), screen);
	}

	@Test
	void nodesOfDifferentContextsOrAlreadyGroupedCannotBeGrouped(@TempDir Path dir) throws Exception {
		// var4 alone is grouped first and takes grp1, because tags are unique across the model, so
		// the later global group of var1 and var2 becomes grp2. grp1 is moved out to the top
		// through its menu, and the next menu offers moving it back. Last, var2, which is already
		// grouped, with the group grp1 cannot be grouped.
		String screen = ConsoleSession.run(dir, VARIABLES + "menu var1, var2\nmenu var1, var4\nselect var1, var4\ngroup_node_neutral\n"
				+ "select var4\ngroup_node_neutral\nmenu grp1\nnode_group_moveout_def\nmenu grp1\nselect var1, var2\ngroup_node_neutral\n"
				+ "select var2, grp1\ngroup_node_neutral\ntree\nquit\n");
		// Two global variables can share a group; a global and a component variable cannot.
		assertTrue(screen.contains("  group_node_globaldefinitions\n"), screen);
		assertTrue(screen.contains("Tree:\n  delete_entity\nDisabled: group_node_neutral\n"), screen);
		// One component variable makes a group in its component; a typed group (of variables only) moves to the top, then
		// back into the variables.
		assertTrue(screen.contains("Tree:\n  node_group_moveout_def\n") && screen.contains("Tree:\n  node_group_movein_definitionsvariable_grouped\n"), screen);
		// A node already in a group, with a group, is grouped no further.
		assertTrue(screen.contains("Disabled: group_node_neutral\nModel2\n  Global_Definitions [/]\n    grp2\n      var1\n      var2 *\n    var3\n  comp1\n    Definitions [/]\n      grp1 *\n        var4\n"), screen);
	}

	@Test
	void groupByTypeAndBySpaceDimensionShowBranches(@TempDir Path dir) throws Exception {
		// Global_Definitions holds grp1, with var1 and analytic1 from two lists, then var2 and
		// var3. Heat conduction is added as ht with a boundary temp1 and a domain heat source hs1.
		// The second pass selects each branch and runs the same grouping actions again, which
		// turns both groupings off.
		String screen = ConsoleSession.run(dir, VARIABLES + "function_Analytic\nselect var1, analytic1\ngroup_node_neutral\nmenu Global_Definitions\n"
				+ "group_definitions\nmenu comp1/Definitions\ngroup_definitions\nopen_add_physics_view\nset 3D_tree HeatConduction\n"
				+ "add_physics_to_component\nmenu ht\ntemperatureboundary\nmenu ht\nheatsource\nmenu ht\ngroup_physics\ntree\n"
				+ "select Global_Definitions\ngroup_definitions\nselect ht\ngroup_physics\ntree\nquit\n");
		// By type: a branch a list (a mixed group's members split by list); by space dimension: a node a level.
		assertTrue(screen.contains("Tree:\n  cinput_visibility\n  group_definitions\n") && screen.contains("  entity_properties\n  group_physics\n"), screen);
		assertTrue(screen.contains("Model2\n  Global_Definitions [/]\n    grp1\n      variable [/]\n        var1\n      func [/]\n        analytic1\n"
				+ "    variable\n      var2\n      var3\n  comp1\n    Definitions [/]\n      variable [/]\n        var4\n    Heat_Conduction [ht] *\n"
				+ "      Domains [/]\n        Heat_Source [hs1]\n      Boundaries [/]\n        Temperature [temp1]\n"), screen);
		// Toggled off: the nodes straight under Global Definitions and the interface again.
		assertTrue(screen.contains("    grp1\n      var1\n      analytic1\n    var2\n    var3\n  comp1\n")
				&& screen.contains("    Heat_Conduction [ht] *\n      Temperature [temp1]\n      Heat_Source [hs1]\n"), screen);
	}

	/** Copies the nodes in a first model, then starts an empty model with one component and selects it. */
	private static String copyToNewModel(String nodes) {
		// "answer no" replies to the question new_empty_model asks before the first model is
		// replaced. The new model prints as Model1 and has its own fresh comp1, so copied tags can
		// clash with it.
		return TWO_COMPONENTS + "select " + nodes + "\ncopy_entity\nnew_empty_model\nanswer no\nadd_3d_model\nselect comp1\n";
	}

	@Test
	void pasteFromAnotherModelShowsConflictsKeptOrDiscarded(@TempDir Path dir) throws Exception {
		// Each clashing tag takes the next free one in turn: comp1 becomes comp2, which pushes the
		// pasted comp2 on to comp3. On the second paste, comp1 becomes comp4, and cancel takes
		// that paste back.
		String screen = ConsoleSession.run(dir, copyToNewModel("comp1, comp2") + "paste_entity\nok\ntree\n"
				+ "select comp1\npaste_entity\ncancel\ntree\nquit\n");
		// The copied tags are in use: the copies get new ones, and the dialog says so.
		assertTrue(screen.contains("Dialog: Messages_from_paste\n  message_area: Tag_X_already_used_pasted_as_Y#comp1#comp2\n"
				+ "Paste_operation_between_different_models_Recording_of_code_may_not_be_correct_etc\n"
				+ "Tag_X_already_used_pasted_as_Y#comp2#comp3\n"), screen);
		// OK keeps the copies; Discard removes those of its own paste only.
		// (Each with a copy of its geometry and mesh.)
		assertTrue(screen.contains("Dialog closed: paste_conflict_dialog\nModel1\n  comp1\n    geom1\n    mesh1\n  comp2 *\n    geom2\n    mesh2\n"
				+ "  comp3 *\n    geom3\n    mesh3\n"), screen);
		assertTrue(screen.contains("Tag_X_already_used_pasted_as_Y#comp1#comp4"), screen);
		assertTrue(screen.contains("Dialog closed: paste_conflict_dialog\nModel1 *\n  comp1\n    geom1\n    mesh1\n  comp2\n    geom2\n    mesh2\n"
				+ "  comp3\n    geom3\n    mesh3\nWindow closed"), screen);
	}

	@Test
	void pasteWithinTheModelHasNoConflictsAcrossModelsOnlyTheWarning(@TempDir Path dir) throws Exception {
		String screen = ConsoleSession.run(dir, copyToNewModel("comp2") + "paste_entity\nok\nselect comp1\ncopy_entity\npaste_entity\ntree\nquit\n");
		// comp2 is free in the new model: only the warning about code recording; a paste in the same model shows no dialog.
		assertTrue(screen.contains("  message_area: Paste_operation_between_different_models_Recording_of_code_may_not_be_correct_etc\n  (ok"), screen);
		// Counting split parts, as above, shows the paste dialog opened once: only the paste from
		// the other model.
		assertEquals(1, screen.split("Dialog: Messages_from_paste", -1).length - 1, screen);
		// trees splits only at Model2 root lines, so the new model's Model1 root is renamed in the
		// screen first.
		assertEquals(List.of("comp1;comp2;comp3 *;"), trees(screen.replace("\nModel1", "\nModel2")), screen);
	}
}
