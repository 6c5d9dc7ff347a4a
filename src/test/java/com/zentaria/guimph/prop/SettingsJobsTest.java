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

	@TempDir
	Path dir;

	/** Selecting a node shows its Settings; the label and name typed there go into the model (the tree shows them) as undoable commands. */
	@Test
	void nameAndLabelOfANodeAreEditedInItsSettings() throws Exception {
		String screen = ConsoleSession.run(dir, "add_3d_model\nselect comp1\nset label Beam\nset identifier c2\nset nosuch 1\ntree\nundo\nundo\ntree\nquit\n");
		assertTrue(screen.contains("Form settings:Model2/comp1: comp1"), screen);
		assertTrue(screen.contains("    identifier_group.identifier: comp1"), screen);
		assertTrue(screen.contains("label: Beam"), screen);
		assertTrue(screen.contains("Error: java.lang.IllegalArgumentException: No field nosuch"), screen);
		assertTrue(screen.contains("  Beam [c2]"), screen);
		// Both edits went onto the command stack: two undos give the node its name back and take the label away.
		assertTrue(screen.indexOf("\n  comp1 *\n") > screen.indexOf("  Beam [c2]"), screen);
	}

	/** The root node's title and description typed in its Settings go into the model's comments (the window is dirty) and come back on the next show; the Properties window shows its tag. */
	@Test
	void rootPresentationAndPropertiesWindow() throws Exception {
		String screen = ConsoleSession.run(dir, "select Model2\nset title Beam study\nset description A cantilever\nguiexit\nanswer cancel\nadd_3d_model\nselect Model2\nentity_properties\nquit\n");
		assertTrue(screen.contains("? Save changes to the model?"), screen);
		int reshown = screen.lastIndexOf("Form settings:Model2: Model2");
		assertTrue(reshown > screen.indexOf("description: A cantilever"), screen);
		assertTrue(screen.indexOf("    image_group.title: Beam study", reshown) > 0, screen);
		assertTrue(screen.indexOf("    image_group.description: A cantilever", reshown) > 0, screen);
		assertTrue(screen.contains("View: properties"), screen);
		assertTrue(screen.contains("    tag_feature_annotation: Model2"), screen);
	}

	/** The builder gives a free value an edit field and a value restricted to choices a combo, each tagged by the property. */
	@Test
	void builderPicksTheWidgetByTheCheck() {
		PropSet set = new PropSet("feature", "Feature");
		set.add(new PropertyBinding("expr", "Expression", Property.PropertyType.STRING, "1[m]"));
		set.add(new PropertyBinding("shape", "Shape", Property.PropertyType.STRING, "lin")
				.check(new PropCheck(new String[] {"lin", "quad"}, new String[] {"Linear", "Quadratic"})));
		PropPanel panel = new PropPanel("featurepanel");
		PropWidgetFactory.addProperties(null, panel, set, new String[] {"expr", "shape"});
		List<String> widgets = panel.getFormChildren().stream()
				.filter(w -> w instanceof PropEdit || w instanceof PropCombo)
				.map(w -> w.getClass().getSimpleName() + ":" + ((com.zentaria.propwidgets.PropFormWidget) w).getTag())
				.collect(Collectors.toList());
		assertEquals(List.of("PropEdit:expr", "PropCombo:shape"), widgets);
	}

	/** A parameter group's Visibility check box, the module's own section of its Settings, sets the group through an undoable command. */
	@Test
	void parameterGroupVisibilityIsAnUndoableSetting() throws Exception {
		String screen = ConsoleSession.run(dir, "add_parameter_group\nadd_parameter_group\nselect par1\nset param_sel_show true\nset param_sel_show maybe\n"
				+ "select par2\nselect par1\nundo\nselect par2\nselect par1\nquit\n");
		assertTrue(screen.contains("Error: java.lang.IllegalArgumentException: A check box takes true or false, not maybe"), screen);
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
		String screen = ConsoleSession.run(dir, "function_Interpolation\nfunction_import\nfunction_export\nanswer cancel\nfunction_export\nanswer " + out + "\nquit\n");
		assertTrue(screen.indexOf("Error: File_not_found") > screen.indexOf("Form settings:Model2/interpolation1"), screen);
		assertTrue(screen.contains("? Export[verb]: file name"), screen);
		assertTrue(java.nio.file.Files.exists(out), screen);
	}
}
