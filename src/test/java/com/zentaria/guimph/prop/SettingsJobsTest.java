/*
 * Most tests run one console session against the shared temporary directory and read the Settings
 * forms it prints. Each form prints under the header "Form settings:<model>/<node path>: <title>",
 * and selecting a node again prints its form again, so tests select another node and then the node
 * itself to get a fresh copy. They then read from the last header, or split on it, to check the
 * latest values. Undoable edits are checked by undoing and reprinting. One test skips the console
 * and calls PropWidgetFactory.addProperties on a hand-built PropSet to see which widget each
 * property gets.
 */
package com.zentaria.guimph.prop;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zentaria.guimph.ConsoleSession;
import com.zentaria.nativeutil.properties.PropCheck;
import com.zentaria.nativeutil.properties.PropSet;
import com.zentaria.nativeutil.properties.Property;
import com.zentaria.nativeutil.properties.PropertyBinding;
import com.zentaria.propwidgets.PropCombo;
import com.zentaria.propwidgets.PropEdit;
import com.zentaria.propwidgets.PropPanel;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The Settings window: a node's form, typing into its fields, and the Properties window. */
class SettingsJobsTest {

	/**
	 * JUnit fills this field before each test; with the default per-method lifecycle every test
	 * has its own instance and directory.
	 */
	@TempDir
	Path dir;

	/** Selecting a node shows its Settings; the label and name typed there go into the model (the tree shows them) as undoable commands. */
	@Test
	void nameAndLabelOfANodeAreEditedInItsSettings() throws Exception {
		// The unknown field nosuch is refused without stopping the session. The tree then shows
		// the label with the new tag in brackets, and the two undos take back the identifier and
		// the label.
		String screen = ConsoleSession.run(dir, "add_3d_model\nselect comp1\nset label Beam\nset identifier c2\nset nosuch 1\ntree\nundo\nundo\ntree\nquit\n");
		assertTrue(screen.contains("Form settings:Model2/comp1: comp1"), screen);
		assertTrue(screen.contains("    identifier_group.identifier: comp1"), screen);
		assertTrue(screen.contains("label: Beam"), screen);
		assertTrue(screen.contains("Error: java.lang.IllegalArgumentException: No field nosuch"), screen);
		// After the two undos the tree shows comp1 again, selected, and this appears later in the
		// transcript than the edited entry.
		assertTrue(screen.contains("  Beam [c2]"), screen);
		// Both edits went onto the command stack: two undos give the node its name back and take the label away.
		assertTrue(screen.indexOf("\n  comp1 *\n") > screen.indexOf("  Beam [c2]"), screen);
	}

	/** The root node's title and description typed in its Settings go into the model's comments (the window is dirty) and come back on the next show; the Properties window shows its tag and version, and keeps a component's author and version. */
	@Test
	void rootPresentationAndPropertiesWindow() throws Exception {
		// The exit question is cancelled, so the session goes on, and the question shows the title
		// and description edits made the model dirty. Selecting Model2 again reprints its form,
		// and entity_properties opens the Properties window. The component's author and version
		// are typed, then geom1 and comp1 are selected to reprint them.
		String screen = ConsoleSession.run(dir, "select Model2\nset title Beam study\nset description A cantilever\nguiexit\nanswer cancel\nadd_3d_model\nselect Model2\nentity_properties\n"
				+ "select comp1\nset author_feature_annotation Ann\nset version_feature_annotation 1.2\nselect geom1\nselect comp1\nquit\n");
		assertTrue(screen.contains("? Save changes to the model?"), screen);
		// The last root form is the one shown after the edits, and the indexOf calls that follow
		// search from this position onward.
		int reshown = screen.lastIndexOf("Form settings:Model2: Model2");
		assertTrue(reshown > screen.indexOf("description: A cantilever"), screen);
		assertTrue(screen.indexOf("    image_group.title: Beam study", reshown) > 0, screen);
		assertTrue(screen.indexOf("    image_group.description: A cantilever", reshown) > 0, screen);
		assertTrue(screen.contains("View: properties"), screen);
		assertTrue(screen.contains("    tag_feature_annotation: Model2"), screen);
		// The Properties window shows a version line followed by the creation line.
		assertTrue(screen.contains("    csversion_feature_annotation: ZENTARIA Multiphysics 6.3\n    creation_feature_annotation: "), screen);
		// A component keeps the author and version typed in its Properties window.
		assertTrue(screen.contains("    author_feature_annotation: Ann\n    version_feature_annotation: 1.2\n    comment_feature_annotation: \nWindow closed:"), screen);
	}

	/** The builder gives a free value an edit field and a value restricted to choices a combo, each tagged by the property. */
	@Test
	void builderPicksTheWidgetByTheCheck() {
		// expr is a free string property; shape is limited by its PropCheck to lin and quad, whose
		// display texts are Linear and Quadratic.
		PropSet set = new PropSet("feature", "Feature");
		set.add(new PropertyBinding("expr", "Expression", Property.PropertyType.STRING, "1[m]"));
		set.add(new PropertyBinding("shape", "Shape", Property.PropertyType.STRING, "lin")
				.check(new PropCheck(new String[] {"lin", "quad"}, new String[] {"Linear", "Quadratic"})));
		PropPanel panel = new PropPanel("featurepanel");
		// The tag array names the properties to add and the order in which they are added.
		PropWidgetFactory.addProperties(null, panel, set, new String[] {"expr", "shape"});
		// Only the edit and combo widgets are kept, so any other children the panel holds do not
		// affect the list; each kept widget becomes "ClassName:tag".
		List<String> widgets = panel.getFormChildren().stream()
				.filter(w -> w instanceof PropEdit || w instanceof PropCombo)
				.map(w -> w.getClass().getSimpleName() + ":" + ((com.zentaria.propwidgets.PropFormWidget) w).getTag())
				.collect(Collectors.toList());
		// The free property got a PropEdit and the restricted one a PropCombo, in the order of the
		// tag array.
		assertEquals(List.of("PropEdit:expr", "PropCombo:shape"), widgets);
	}

	/** A parameter group's Visibility check box, the module's own section of its Settings, sets the group through an undoable command. */
	@Test
	void parameterGroupVisibilityIsAnUndoableSetting() throws Exception {
		// The tick on par1 is accepted and "maybe" is refused. Switching between par2 and par1
		// reprints both forms before and after the undo.
		String screen = ConsoleSession.run(dir, "add_parameter_group\nadd_parameter_group\nselect par1\nset param_sel_show true\nset param_sel_show maybe\n"
				+ "select par2\nselect par1\nundo\nselect par2\nselect par1\nquit\n");
		assertTrue(screen.contains("Error: java.lang.IllegalArgumentException: A check box takes true or false, not maybe"), screen);
		// Splitting on the form header prefix makes each piece start with a group tag, and the
		// pieces run to the next header.
		String[] shows = screen.split("Form settings:Model2/param/");
		// par1 first, par2 (own value), par1 again (ticked), then after the undo par2 and par1 (cleared).
		assertTrue(shows[shows.length - 3].startsWith("par1") && shows[shows.length - 3].contains("param_sel_show: true"), screen);
		assertTrue(shows[shows.length - 4].startsWith("par2") && shows[shows.length - 4].contains("param_sel_show: false"), screen);
		assertTrue(shows[shows.length - 1].startsWith("par1") && shows[shows.length - 1].contains("param_sel_show: false"), screen);
	}

	/** A function's data is exported to the file chosen (cancel writes none); importing with no data file named is refused. */
	@Test
	void functionDataExportAndImport() throws Exception {
		Path out = dir.resolve("func.txt");
		// function_Interpolation adds interpolation1 and shows its form. An import with no data
		// file fails. The first export is cancelled, and the second writes to the path answered.
		String screen = ConsoleSession.run(dir, "function_Interpolation\nfunction_import\nfunction_export\nanswer cancel\nfunction_export\nanswer " + out + "\nquit\n");
		// The import error comes after the function's form, so it belongs to the new interpolation
		// function.
		assertTrue(screen.indexOf("Error: File_not_found") > screen.indexOf("Form settings:Model2/interpolation1"), screen);
		assertTrue(screen.contains("? Export[verb]: file name"), screen);
		assertTrue(java.nio.file.Files.exists(out), screen);
	}

	/** A parameter group's Settings show its parameters as a table: typed cells go in as undoable commands, the empty last row adds a parameter, a cell off the table is refused. */
	@Test
	void parameterTableCellsAreEditedInTheSettings() throws Exception {
		// The table grows as rows are filled, holding L | 2[m], then W, then an empty row. Row 4
		// does not exist and is refused, and "L 1" is not in row,column form. The undo takes back
		// the last accepted edit, W. The second add_parameter_group followed by select par1
		// reprints par1's form.
		String screen = ConsoleSession.run(dir, "add_parameter_group\nselect par1\nset expressions 1,1 L\nset expressions 1,2 2[m]\nset expressions 2,1 W\n"
				+ "set expressions 4,1 X\nset expressions L 1\nundo\nadd_parameter_group\nselect par1\nquit\n");
		// A new group's table holds only its empty last row.
		assertTrue(screen.contains("    expressions: Name | Expression | Description\n      1:\n"), screen);
		assertTrue(screen.contains("      1: L | 2[m]\n      2: W\n      3:"), screen);
		assertTrue(screen.contains("Error: java.lang.IllegalArgumentException: No cell 4,1 in expressions"), screen);
		assertTrue(screen.contains("Error: java.lang.IllegalArgumentException: A table cell is typed as <row>,<column> <text>, not L 1"), screen);
		// The undo took the second parameter away: the group shows L only.
		assertTrue(screen.substring(screen.lastIndexOf("Form settings:Model2/param/par1")).contains("      1: L | 2[m]\n      2:\n"), screen);
	}

	/** A table's toolbar saves its rows to a text file and loads them back (replacing the rows, undoable); a missing file is reported. */
	@Test
	void tableSavedToAndLoadedFromAFile() throws Exception {
		Path file = dir.resolve("vars.txt");
		// table_add appends an empty second row before saving. table_delete 1 2 removes both rows.
		// The load from a missing file fails, and the load with no path named asks for the file.
		String screen = ConsoleSession.run(dir, "add_global_expression_toolbar\nset expressions 1,1 v\nset expressions 1,2 a+b\ntable_add\ntable_save\nanswer " + file
				+ "\ntable_delete 1 2\ntable_load " + dir.resolve("none.txt") + "\ntable_load\nanswer " + file + "\nquit\n");
		// The file has a "%"-prefixed tab-separated header, then one line per row, with the empty
		// row written as two tabs between three blank cells.
		assertEquals(List.of("% Name\tExpression\tDescription", "v\ta+b", "\t\t"), java.nio.file.Files.readAllLines(file));
		assertTrue(screen.contains("? Save_to_file: file name (or cancel)"), screen);
		// After the delete the table holds only its empty row, and the missing file then fails
		// with File_not_found.
		assertTrue(screen.contains("expressions: Name | Expression | Description\n      1:\nError: com.zentaria.util.exceptions.FlException: File_not_found#"), screen);
		assertTrue(screen.trim().contains("> " + file + "\nexpressions: Name | Expression | Description\n      1: v | a+b\n      2:\n"), screen);
	}

	/** An interpolation function's Browse button puts the chosen file into its filename field (cancel keeps it); its Import button (the property's action) fills the function's data table from it. */
	@Test
	void browseForAFunctionDataFileAndImportIt() throws Exception {
		// The data file holds two tab-separated rows, t=1 with f=2 and t=2 with f=4.
		Path data = java.nio.file.Files.write(dir.resolve("f.txt"), "1\t2\n2\t4\n".getBytes());
		// Browse is first cancelled, so the action runs with an empty file name and fails. The
		// second browse puts the data path into filename, and the action imports it. Reselecting
		// Model2 and then interpolation1 reprints the form.
		String screen = ConsoleSession.run(dir, "function_Interpolation\nfilename_browse\nanswer cancel\nfilename_action\nfilename_browse\nanswer " + data
				+ "\nfilename_action\nselect Model2\nselect interpolation1\nquit\nanswer no\n");
		assertTrue(screen.contains("? Filename: file name"), screen);
		// With the browse cancelled, the error names an empty file name.
		assertTrue(screen.contains("Error: File_not_found: \n"), screen);
		assertTrue(screen.contains("> " + data + "\nfilename: " + data + "\n"), screen);
		// The import fills the t | f(t) table with the file's two rows and adds the empty last
		// row.
		assertTrue(screen.contains("    filename: " + data + "\n    table: t | f(t)\n      1: 1 | 2\n      2: 2 | 4\n      3:"), screen);
	}

	/** The table toolbar moves the rows given up and down and clears the table, as undoable commands marking the window dirty; a row off the table is refused. */
	@Test
	void tableRowsMovedAndCleared() throws Exception {
		// Starting from a, b, c, moving row 3 up gives a, c, b, and moving row 1 down gives c, a,
		// b. Row 9 does not exist and is refused. Clear empties the table, and the undo restores
		// c, a, b. The exit question shows these edits made the model dirty.
		String screen = ConsoleSession.run(dir, "add_parameter_group\nselect par1\nset expressions 1,1 a\nset expressions 2,1 b\nset expressions 3,1 c\n"
				+ "table_move_up 3\ntable_move_down 1\ntable_move_up 9\ntable_clear\nundo\nselect Model2\nselect par1\nguiexit\nanswer cancel\nquit\nanswer no\n");
		assertTrue(screen.contains("      1: a\n      2: c\n      3: b\n      4:\nexpressions"), screen);
		assertTrue(screen.contains("      1: c\n      2: a\n      3: b\n      4:\nError: java.lang.IllegalArgumentException: No row 9 in expressions"), screen);
		// The clear ran after the refusal and left only the empty row.
		assertTrue(screen.contains("No row 9 in expressions\nexpressions: Name | Expression | Description\n      1:\n"), screen);
		assertTrue(screen.substring(screen.lastIndexOf("Form settings:Model2/param/par1")).contains("      1: c\n      2: a\n      3: b\n"), screen);
		assertTrue(screen.contains("? Save changes to the model?"), screen);
	}

	/** An analytic function's Settings show its expression in an expression field and its arguments; both are typed into the function. */
	@Test
	void analyticFunctionExpressionIsTyped() throws Exception {
		// Both fields start empty. The reprint after selecting Model2 and then analytic1 shows
		// both values typed in.
		String screen = ConsoleSession.run(dir, "function_Analytic\nset expr x^2+y\nset args x, y\nselect Model2\nselect analytic1\nquit\nanswer no\n");
		assertTrue(screen.contains("  [analytic1]\n    expr: \n    args: \n"), screen);
		assertTrue(screen.substring(screen.lastIndexOf("Form settings:Model2/analytic1")).contains("    expr: x^2+y\n    args: x, y\n"), screen);
	}

	/** An expression field's pop-up menu lists the model's parameters and variables; an item chosen is inserted (undoable) and heads the menu's history; Ctrl+Space opens the same menu. */
	@Test
	void expressionInsertedFromTheFieldMenuAndKeptInTheHistory() throws Exception {
		// L is defined with the description Length and v0 as a global variable. Choosing L from
		// the field menu turns x^2+ into x^2+L, and v0 chosen through Ctrl+Space gives x^2+Lv0.
		// The undo takes back only the v0 insertion. args has no pop-up menu, so opening one there
		// is refused.
		String screen = ConsoleSession.run(dir, "function_Analytic\nset expr x^2+\nadd_parameter_group\nselect par1\nset expressions 1,1 L\nset expressions 1,3 Length\n"
				+ "add_global_expression_toolbar\nset expressions 1,1 v0\nselect analytic1\nmenu expr\nDefinitions_L\nkey expr ctrl+space\nDefinitions_v0\n"
				+ "menu expr\nundo\nselect par1\nselect analytic1\nmenu args\nquit\nanswer no\n");
		// Each entry shows its name, followed by " - " and the description when one is set.
		assertTrue(screen.contains("Expression:\n  -\n  Global_definitions:\n    Definitions_L  L - Length\n    Definitions_v0  v0\n"), screen);
		assertTrue(screen.contains("expr: x^2+L\n"), screen);
		assertTrue(screen.contains("expr: x^2+Lv0\n"), screen);
		// The history lists the expressions chosen, the latest first, above the variables.
		assertTrue(screen.contains("Expression:\n  favorite_v0  v0\n  favorite_L  L - Length\n  -\n"), screen);
		// After the undo and reprint, the expression is x^2+L again.
		assertTrue(screen.substring(screen.lastIndexOf("Form settings:Model2/analytic1")).contains("    expr: x^2+L\n"), screen);
		assertTrue(screen.contains("Error: java.lang.IllegalArgumentException: No pop-up menu in args"), screen);
	}

	/** With no parameters or variables the menu holds only its placeholder; an expression whose parameter is gone drops out of the history. */
	@Test
	void expressionMenuPlaceholderAndStaleHistory() throws Exception {
		// The first menu is opened before any parameter exists. L is then chosen and deleted from
		// par1's table with table_delete 1, and the menu is opened again.
		String screen = ConsoleSession.run(dir, "function_Analytic\nmenu expr\nadd_parameter_group\nselect par1\nset expressions 1,1 L\nselect analytic1\nmenu expr\nDefinitions_L\n"
				+ "select par1\ntable_delete 1\nselect analytic1\nmenu expr\nquit\nanswer no\n");
		assertTrue(screen.contains("Expression:\n  -\n  no_predefined_quantities  No_predefined_expressions\n"), screen);
		assertTrue(screen.contains("expr: L\n"), screen);
		// L was chosen (so it is in the history), then deleted: the last menu has neither its history entry nor the parameter.
		assertTrue(screen.substring(screen.lastIndexOf("Expression:")).startsWith("Expression:\n  -\n  no_predefined_quantities  No_predefined_expressions\n"), screen);
	}

	/** A parameter table's Edit item (its cell's pop-up menu) opens the edit dialog on the row's edit column; OK writes the text back into the cell, cancel leaves it. */
	@Test
	void tableCellEditedInTheEditDialog() throws Exception {
		// Cell 1,2 is where the menu is opened, but the dialog is titled and filled from the row's
		// name L. Len with OK renames row 1. For row 2, H is cancelled, so W stays. "x" is not a
		// row,column pair and is refused.
		String screen = ConsoleSession.run(dir, "add_parameter_group\nselect par1\nset expressions 1,1 L\nset expressions 1,2 2[m]\nset expressions 2,1 W\n"
				+ "menu expressions 1,2\nedit\nset propedit Len\nok\nmenu expressions 2,1\nedit\nset propedit H\ncancel\nmenu expressions x\nselect Model2\nselect par1\nquit\nanswer no\n");
		assertTrue(screen.contains("Tree:\n  edit  Edit\n"), screen);
		assertTrue(screen.contains("Dialog: L\n  propedit: L\n  (ok, cancel)\n"), screen);
		assertTrue(screen.contains("expressions: Name | Expression | Description\n      1: Len | 2[m]\n      2: W\n"), screen);
		assertTrue(screen.contains("Dialog: W\n  propedit: W\n"), screen);
		assertTrue(screen.contains("Error: java.lang.IllegalArgumentException: A table cell is given as <row>,<column>, not x"), screen);
		assertTrue(screen.substring(screen.lastIndexOf("Form settings:Model2/param/par1")).contains("      1: Len | 2[m]\n      2: W\n      3:\n"), screen);
	}

	/** In a parameter table's cell the expression menu (its pop-up menu or Ctrl+Space) inserts a parameter's name into the selected cell. */
	@Test
	void expressionInsertedIntoATableCell() throws Exception {
		// The menu is opened on cell 2,2 and L is inserted there. Ctrl+Space then offers L from
		// the history as favorite_L, and inserting it again makes the cell LL.
		String screen = ConsoleSession.run(dir, "add_parameter_group\nselect par1\nset expressions 1,1 L\nset expressions 1,2 2[m]\nset expressions 2,1 W\n"
				+ "menu expressions 2,2\nDefinitions_L\nkey expressions ctrl+space\nfavorite_L\nquit\nanswer no\n");
		assertTrue(screen.contains("Expression:\n  -\n  Global_definitions:\n    Definitions_L  L\n    Definitions_W  W\n"), screen);
		assertTrue(screen.contains("      1: L | 2[m]\n      2: W | L\n      3:\n"), screen);
		assertTrue(screen.contains("      1: L | 2[m]\n      2: W | LL\n      3:\n"), screen);
	}

	/** A box selection's Settings show its type's properties: the entity level a combo of the geometry's levels (a level it has not refused), the box limits typed. */
	@Test
	void boxSelectionSettingsAreTyped() throws Exception {
		// A new box in a 3D geometry starts at level 3 with an unbounded xmin. Level 2 is accepted
		// and 5 is refused. Reselecting comp1 and then box1 shows the accepted values.
		String screen = ConsoleSession.run(dir, "add_3d_model\nselection_Box\nset entitydim 2\nset entitydim 5\nset xmin 0\nselect comp1\nselect box1\nquit\n");
		assertTrue(screen.contains("    entitydim: 3 (choices: 3, 2, 1, 0)\n    xmin: -inf\n"), screen);
		assertTrue(screen.contains("Error: java.lang.IllegalArgumentException: entitydim takes one of: 3, 2, 1, 0"), screen);
		String reshown = screen.substring(screen.lastIndexOf("Form settings:Model2/comp1/box1"));
		assertTrue(reshown.contains("    entitydim: 2 (choices: 3, 2, 1, 0)\n    xmin: 0\n"), screen);
	}

	/** An explicit selection's Settings: the input entities (level, selection set, list), the output entities and the color; a level typed redefines the selection (a level the geometry lacks is refused). */
	@Test
	void explicitSelectionShowsItsEntitiesSection() throws Exception {
		// In a 2D geometry the input level starts at 2. Setting it to 1 is accepted and 3 is
		// refused.
		String screen = ConsoleSession.run(dir, "add_2d_model\nselection_Explicit\nset domaingroup_level_combo 1\nset domaingroup_level_combo 3\nselect comp1\nselect explicit1\nquit\n");
		assertTrue(screen.contains("  [Input_entities]\n    domaingroup_level_label: Geometric_entity_level:\n    domaingroup_level_combo: 2 [0, 1, 2]\n"), screen);
		assertTrue(screen.contains("    domaingroup_listbox: []\n"), screen);
		assertTrue(screen.contains("  [Output_entities]\n    domaingroup_output_combo: 2 [2, 1, 0]\n"), screen);
		assertTrue(screen.contains("Error: java.lang.IllegalArgumentException: 3 is none of [0, 1, 2]"), screen);
		String reshown = screen.substring(screen.lastIndexOf("Form settings:Model2/comp1/explicit1"));
		assertTrue(reshown.contains("    domaingroup_level_combo: 1 [0, 1, 2]\n"), screen);
		// After the input level becomes 1, the output level follows and its choices shrink to 1
		// and 0.
		assertTrue(reshown.contains("    domaingroup_output_combo: 1 [1, 0]\n"), screen);
	}

	/** Entities picked in the graphics are added to an explicit selection by its add button; rows chosen in the list are removed; the output level and its exterior/interior checks stay. */
	@Test
	void explicitSelectionTakesPickedEntities() throws Exception {
		// This model source makes a single built block in a 3D geometry, with six boundaries
		// numbered 1 to 6.
		java.nio.file.Files.writeString(dir.resolve("Blocks.java"), "public class Blocks { public static void main(String[] a) { "
				+ "com.zentaria.model.dbimodel.Model model = com.zentaria.model.util.ModelInternalUtil.create(\"Blocks\", com.zentaria.model.util.ModelType.MODEL); "
				+ "model.modelNode().create(\"comp1\", true); model.geom().create(\"geom1\", 3); model.geom(\"geom1\").create(\"blk1\", \"Block\"); "
				+ "model.geom(\"geom1\").run(); } }");
		// Boundaries 2 and 5, then 3, are added, giving [2, 3, 5]. Boundary 5 is removed and 7 is
		// refused. The "all" selection set is then chosen, and finally output level 1 with its
		// interior check. comp1 and explicit1 are reselected after each step.
		String screen = ConsoleSession.run(dir, "open\nanswer " + dir.resolve("Blocks.java") + "\nselect comp1\nselection_Explicit\nset domaingroup_level_combo 2\n"
				+ "pick boundary 2 5\ndomaingroup_add\npick boundary 3\ndomaingroup_add\nset domaingroup_listbox 5\ndomaingroup_remove\nset domaingroup_listbox 7\n"
				+ "select comp1\nselect explicit1\nset domaingroup_selectionset all\nselect comp1\nselect explicit1\n"
				+ "set domaingroup_output_combo 1\nset domaingroup_output_interior_check true\nselect comp1\nselect explicit1\nquit\n");
		// After the remove-row choice, 5 is the selected entry of the list [2, 3, 5].
		assertTrue(screen.contains("domaingroup_listbox: 5 [2, 3, 5]"), screen);
		assertTrue(screen.contains("Error: java.lang.IllegalArgumentException: 7 is none of [2, 3]"), screen);
		// The model file names the model Blocks, so the headers carry that name. The last three
		// pieces are the three reprints, in order.
		String[] shows = screen.split("Form settings:Blocks/comp1/explicit1");
		assertTrue(shows[shows.length - 3].contains("    domaingroup_listbox: [2, 3]\n"), screen);
		// Choosing "all" fills the list with every boundary, 1 to 6, and ticks the all check.
		assertTrue(shows[shows.length - 2].contains("    domaingroup_listbox: [1, 2, 3, 4, 5, 6]\n    domaingroup_all_check: true\n"), screen);
		assertTrue(shows[shows.length - 1].contains("    domaingroup_output_combo: 1 [2, 1, 0]\n    domaingroup_output_exterior_check: true\n    domaingroup_output_interior_check: true\n"), screen);
	}

	/** Activate on an explicit selection whose output is another level shows its input entities in the graphics. */
	@Test
	void activatingAnExplicitSelectionWithAnotherOutputLevelShowsItsInput() throws Exception {
		java.nio.file.Files.writeString(dir.resolve("Blk.java"), "public class Blk { public static void main(String[] a) { "
				+ "com.zentaria.model.dbimodel.Model model = com.zentaria.model.util.ModelInternalUtil.create(\"Blk\", com.zentaria.model.util.ModelType.MODEL); "
				+ "model.modelNode().create(\"comp1\", true); model.geom().create(\"geom1\", 3); model.geom(\"geom1\").create(\"blk1\", \"Block\"); "
				+ "model.geom(\"geom1\").run(); } }");
		// Boundaries 2 and 5 are added, and the output level is changed to 1. Picking boundary 1
		// then adds it to the graphics selection, and domaingroup_focus replaces the selection
		// with the stored input.
		String screen = ConsoleSession.run(dir, "open\nanswer " + dir.resolve("Blk.java") + "\nselect comp1\nselection_Explicit\nset domaingroup_level_combo 2\n"
				+ "pick boundary 2 5\ndomaingroup_add\nset domaingroup_output_combo 1\npick boundary 1\ndomaingroup_focus\nquit\n");
		// endsWith proves these are the last four lines before the window closes: the pick widens
		// the selection to 1, 2, 5, and activating the selection narrows it back to its inputs 2
		// and 5.
		assertTrue(screen.endsWith("Selection: geom1 boundaries 1, 2, 5\nRecorded: select dimension 2 [1, 2, 5]\nSelection: geom1 boundaries 2, 5\n"
				+ "Recorded: select dimension 2 [2, 5]\nWindow closed: Untitled.mph - ZENTARIA Multiphysics\n"), screen);
	}

	/** A union's input selections are a list property: added from the other selections in the Add dialog, moved and deleted, each an undoable command; the list shows what the property holds. */
	@Test
	void unionInputsAreAddedMovedAndDeleted() throws Exception {
		// Both explicit selections are added through the dialog. explicit2 is moved up, and
		// explicit1 is deleted and then restored by undo. A second Add dialog is cancelled, and
		// explicit3 is refused.
		String screen = ConsoleSession.run(dir, "add_3d_model\nselection_Explicit\nselection_Explicit\nselection_Union\nadd\nset proplistadd explicit1, explicit2\nok\n"
				+ "set input explicit2\nmoveup\nselect comp1\nselect union1\nset input explicit1\ndelete\nundo\nadd\ncancel\nset input explicit3\nquit\n");
		assertTrue(screen.contains("Dialog: Add\n  proplistadd: [explicit1, explicit2]\n"), screen);
		assertTrue(screen.contains("Dialog closed: selproplistadd\ninput: explicit2 [explicit1, explicit2]\n"), screen);
		// shows[0] is the text before union1's first form and shows[1] the first form itself.
		// shows[2] starts at the reprint after the move and runs to the end of the transcript.
		String[] shows = screen.split("Form settings:Model2/comp1/union1");
		assertTrue(shows[2].contains("    input: [explicit2, explicit1]\n"), screen);
		// The delete was undone; the Add dialog then offers no other selection.
		assertTrue(shows[2].contains("Dialog: Add\n  proplistadd: []\n"), screen);
		assertTrue(screen.contains("Error: java.lang.IllegalArgumentException: explicit3 is none of [explicit2, explicit1]"), screen);
	}

	/** set types into the form shown last: cs1's Settings, replaced by pot1's, keep their value, and the error names pot1's form. */
	@Test
	void setTypesIntoTheFormShownLast() throws Exception {
		// cs1 is added and then pot1, so pot1's form is the one shown last. Qj belongs to cs1, so
		// typing it is refused, and reselecting cs1 shows its default value unchanged.
		String screen = ConsoleSession.run(dir, "add_3d_model\nopen_add_physics_view\nset 3D_tree ElectricCurrents\nadd_physics_to_component\n"
				+ "menu ec\ncurrentsource\nmenu ec\nelectricpotential\nset Qj 1\nselect cs1\nquit\n");
		assertTrue(screen.contains("Error: java.lang.IllegalArgumentException: No field Qj in Form settings:Model2/ec/pot1: Electric_Potential;"), screen);
		assertTrue(screen.substring(screen.lastIndexOf("Form settings:Model2/ec/cs1")).contains("    Qj: 0[A/m^3]\n"), screen);
	}

	/** Once the Range dialog is closed its buttons and fields are gone: the Settings below take the typed commands. */
	@Test
	void aClosedDialogsButtonsAndFieldsAreUnknown() throws Exception {
		// The range dialog's replace writes range(1,1,2) into tlist and closes the dialog. "add"
		// is then an unknown command, and "set stop" reaches the study step's Settings, which have
		// no such field.
		String screen = ConsoleSession.run(dir, "open_add_study_view\nset analysis_tree Transient\nadd_study\ntlist_action_vectorbutton\n"
				+ "set start 1\nset step 1\nset stop 2\nreplace\nadd\nset stop 3\nquit\n");
		assertTrue(screen.contains("tlist: range(1,1,2)\nDialog closed: vectorinput\nUnknown command: add\n"
				+ "Error: java.lang.IllegalArgumentException: No field stop in Form settings:Model2/std1/transient"), screen);
	}

	/** The Integer range dialog refuses a value that is no integer; the field keeps its value. */
	@Test
	void integerRangeRefusesANonInteger() throws Exception {
		// MaterialSweep is added from the std1 menu. 2.5 and x are both refused, and replace then
		// writes the unchanged range(1,1,1).
		String screen = ConsoleSession.run(dir, "open_add_study_view\nset analysis_tree Transient\nadd_study\nmenu std1\nMaterialSweep\n"
				+ "plistarr_action_vectorbutton\nset stop 2.5\nset step x\nreplace\nquit\n");
		String refused = "Error: com.zentaria.util.exceptions.FlException: Value_must_be_an_integer\n";
		// The two refusals must be printed one right after the other, directly followed by the
		// unchanged range.
		assertTrue(screen.contains(refused + refused + "plistarr: range(1,1,1)\n"), screen);
	}
}
