/*
 * Checks results features by typing commands at the console desktop: compute, plot groups, the
 * animation player, the table window, image snapshots, printing and particle release-grid
 * previews. Most tests first write a model class into the test's temporary folder and open it
 * through session, so that its study and results nodes exist before the typed commands run. The
 * other tests start ConsoleSession.run on an empty desktop. Each test then checks the screen text,
 * and sometimes the written files, read back with ImageIO or Files.
 */
package com.zentaria.guimph.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zentaria.guimph.ConsoleSession;
import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import javax.imageio.ImageIO;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Results, typed at the console desktop. A model class opened first makes what the model API makes (a study with a
 * Stationary step, an animation anim1 of 3 frames, an image export img1, a report rpt1 and a table tbl1: no typed command
 * adds them), then the user's clicks run; the model API's runs of the results nodes go through the desktop's results back ends.
 */
class ResultsJobsTest {

	/**
	 * The README's model class: it makes the study and results nodes in the model the window shows while it runs and runs
	 * img1, rpt1 and anim1 as the model API does.
	 */
	private static final String RESULTS = "import com.zentaria.model.dbimodel.*;\n"
			+ "public class Results {\n public static void main(String[] args) {\n"
			+ "  Model model = com.zentaria.model.util.ModelInternalUtil.getModelManager().getAllModels().get(0);\n"
			+ "  Study study = model.study().create(\"std1\");\n  study.label(\"Study 1\");\n  study.create(\"stat\", \"Stationary\").label(\"Stationary\");\n"
			+ "  model.result().export().create(\"anim1\", \"Player\").set(\"maxframes\", 3).set(\"frametime\", 0.0);\n"
			+ "  model.result().export().create(\"img1\", \"Image\").set(\"width\", 64).set(\"height\", 48).set(\"filename\", \"img1.png\");\n"
			+ "  model.result().report().create(\"rpt1\", 0).set(\"filename\", \"rpt1.html\");\n  model.result().report().get(\"rpt1\").label(\"Report 1\");\n"
			+ "  TableFeature table = model.result().table().create(\"tbl1\", \"Table\");\n  table.setColumnHeaders(new String[] { \"x\", \"y\" });\n"
			+ "  table.addRow(new double[] { 1, 0.5 });\n  table.addRow(new double[] { 2, 1234567 });\n"
			+ "  model.result().export(\"img1\").run();\n  model.result().report().get(\"rpt1\").run();\n  model.result().export(\"anim1\").run();\n }\n}\n";

	/** The README's start; the model class is opened first, then the typed commands. */
	private static String session(Path dir, String typed) throws Exception {
		// The model class goes into the test's own temporary folder, so no file is shared between
		// tests. Callers end their typed commands with quit.
		Files.writeString(dir.resolve("Results.java"), RESULTS);
		return ConsoleSession.run(dir, "open\nanswer " + dir.resolve("Results.java") + "\n" + typed);
	}

	@Test
	void computeMakesTheDefaultPlotGroupAndShowsIt(@TempDir Path dir) throws Exception {
		// add_3d_model gives the model a geometry, and compute then makes pg1 with dset1 as its
		// data. The next test shows that without a geometry no plot group is made.
		String screen = session(dir, "add_3d_model\nstudy_compute\nquit\n");
		assertTrue(screen.contains("View: settings:Model1/pg1"), screen);
		assertTrue(screen.contains("data: dset1"), screen);
	}

	@Test
	void withoutAGeometryComputeMakesNoPlotGroup(@TempDir Path dir) throws Exception {
		// Only Study 1 is selected, with no geometry added: the study still solves and logs its
		// time, but no pg1 appears.
		String screen = session(dir, "select Study 1\nstudy_compute\nquit\n");
		assertTrue(screen.contains("log: Solution_time_(X)_Y#Study 1#"), screen);
		assertFalse(screen.contains("Model1/pg1"), screen);
		assertFalse(screen.contains("Error"), screen);
	}

	@Test
	void clearPlotDataIsEnabledByAPlotUntilCleared(@TempDir Path dir) throws Exception {
		// clear_plot_data is typed three times: before any plot, after the plot, and again after
		// the clear. Split with limit -1 keeps empty trailing pieces, so the number of pieces
		// minus one is the exact count of the disabled message, which must be 2.
		String screen = session(dir, "clear_plot_data\nadd_3d_model\nstudy_compute\npost_execute\nclear_plot_data\nclear_plot_data\nquit\n");
		// Disabled before anything is plotted, enabled by the plot, disabled again once cleared.
		assertEquals(2, screen.split("Disabled: clear_plot_data", -1).length - 1, screen);
	}

	@Test
	void showLegendsTurnsThePlotGroupsLegendsOn(@TempDir Path dir) throws Exception {
		// Selecting img1 and then pg1 moves away and back, so pg1's settings are printed again,
		// now with showlegends true under its data line.
		String screen = session(dir, "add_3d_model\nstudy_compute\nshowlegends\nselect img1\nselect pg1\nquit\n");
		assertTrue(screen.contains("    data: dset1\n    showlegends: true\n"), screen);
	}

	@Test
	void playerStepsTheSelectedAnimation(@TempDir Path dir) throws Exception {
		// tree runs before anim1 is selected, so the Model Builder's results lists are printed
		// before any player output.
		String screen = session(dir, "tree\nselect anim1\nplay\nprevious\nnext\nnext\nprevious\nstop\nquit\n");
		// The results lists show in the Model Builder.
		assertTrue(screen.contains("  anim1\n  img1\n  Report 1 [rpt1]\n  tbl1\n"), screen);
		// Play shows frames 1 to 3; then 2, 3, stays at the last frame 3, back to 2; stop is off when not playing.
		assertTrue(screen.contains("Graphics: anim1 frame 3 of 3\nGraphics: anim1 frame 2 of 3\nGraphics: anim1 frame 3 of 3\nGraphics: anim1 frame 2 of 3\nDisabled: stop"), screen);
		assertFalse(screen.contains("Error"), screen);
	}

	@Test
	void playerPlayStepsShowTheNextFramesOfAnAnimationWithoutPlotGroup(@TempDir Path dir) throws Exception {
		// The posted play steps, typed: anim1 names no plot group.
		String screen = session(dir, "select anim1\nplayer_initplay\nplayer_play\nplayer_play\nplayer_play\nquit\n");
		// player_initplay reports framesucceeded before any frame is shown. Each of the three
		// player_play steps then shows one more frame, from 1 to 3.
		assertTrue(screen.contains("framesucceeded: true\nGraphics: anim1 frame 1 of 3\nGraphics: anim1 frame 2 of 3\nGraphics: anim1 frame 3 of 3\n"), screen);
		assertFalse(screen.contains("Error"), screen);
	}

	@Test
	void modelApiRunsGoThroughTheResultsBackEnds(@TempDir Path dir) throws Exception {
		// Only quit is typed: the image, the report and the animation frames all come from the run
		// calls inside the opened model class.
		String screen = session(dir, "quit\n");
		// The PNG is read back so that its pixel size can be checked against the width 64 and
		// height 48 set on img1.
		BufferedImage image = ImageIO.read(dir.resolve("img1.png").toFile());
		assertEquals(64, image.getWidth(), screen);
		assertEquals(48, image.getHeight(), screen);
		// The report's HTML title carries rpt1's label, Report 1, not its tag.
		assertTrue(Files.readString(dir.resolve("rpt1.html")).contains("<title>Report 1</title>"), screen);
		// The player plays all frames, each through export_execute (the plain export engine shows frame showframe only).
		assertTrue(screen.contains("Graphics: anim1 frame 1 of 3\nGraphics: anim1 frame 2 of 3\nGraphics: anim1 frame 3 of 3\n"), screen);
	}

	@Test
	void tableWindowOpensWithItsToolbar(@TempDir Path dir) throws Exception {
		// There is no model class here: the table window opens on an empty desktop without any
		// error.
		String screen = ConsoleSession.run(dir, "show_table_view\nquit\n");
		assertTrue(screen.contains("View: results_table"), screen);
		assertFalse(screen.contains("Error"), screen);
	}

	@Test
	void tableWindowShowsCopiesAndExportsTheCurrentTable(@TempDir Path dir) throws Exception {
		Path file = dir.resolve("tbl1.csv");
		// table/tbl1 shows the table and copy_all_headers copies it. The first export is cancelled
		// and the second writes tbl1.csv. engineering_notation then shows the rows again in the
		// other notation.
		String screen = session(dir, "show_table_view\ntable/tbl1\ncopy_all_headers\nexport\nanswer cancel\nexport\nanswer " + file + "\nengineering_notation\nquit\n");
		// The default display keeps five significant digits, so 0.5 reads 0.50000 and 1234567
		// rounds to 1.2346e+06.
		assertTrue(screen.contains("table/tbl1: 1.0000 | 0.50000\ntable/tbl1: 2.0000 | 1.2346e+06"), screen);
		// Engineering notation keeps exponents to multiples of three, so 0.5 reads 500.00e-3 and
		// 1234567 reads 1.2346e6 without the plus sign.
		assertTrue(screen.contains("table/tbl1: 1.0000 | 500.00e-3\ntable/tbl1: 2.0000 | 1.2346e6"), screen);
		// The clipboard gets tab-separated cells with the header row first, in the default
		// notation.
		assertTrue(screen.contains("Clipboard: x\ty\nClipboard: 1.0000\t0.50000\nClipboard: 2.0000\t1.2346e+06"), screen);
		// A cancelled file dialog writes nothing; the second export writes the table.
		assertEquals("% x,y\n1.0,0.5\n2.0,1234567.0\n", Files.readString(file), screen);
	}

	@Test
	void tablePlotMakesAPlotGroupWithATableGraph(@TempDir Path dir) throws Exception {
		// plot from the table window makes pg1 holding tblp1. tblp1's settings name table as the
		// source and tbl1 as the table.
		String screen = session(dir, "show_table_view\ntable/tbl1\nplot\ntree\nquit\n");
		assertTrue(screen.contains("View: settings:Model1/pg1/tblp1"), screen);
		assertTrue(screen.contains("    source: table\n    table: tbl1"), screen);
		assertTrue(screen.contains("  pg1\n    tblp1 *"), screen);
	}

	@Test
	void imageSnapshotWritesThePictureOfTheSizeSet(@TempDir Path dir) throws Exception {
		Path file = dir.resolve("snap.png");
		// No model class is opened. Width 320, height 200 and the file name are set in the
		// snapshot dialog, and ok writes the PNG and logs the file name.
		String screen = ConsoleSession.run(dir, "imagesnapshot\nset width 320\nset height 200\nset pngfilename " + file + "\nok\nquit\n");
		BufferedImage image = ImageIO.read(file.toFile());
		assertEquals(320, image.getWidth(), screen);
		assertEquals(200, image.getHeight(), screen);
		assertTrue(screen.contains("log: Exported_image_x#" + file), screen);
	}

	@Test
	void snapshotOfAnExistingFileAsksFirst(@TempDir Path dir) throws Exception {
		Path file = dir.resolve("snap.png");
		Files.writeString(file, "kept");
		// An existing snap.png makes ok ask before replacing it. After the answer no, the second
		// pngfilename is typed into the same dialog, and it points into a folder that does not
		// exist.
		String screen = ConsoleSession.run(dir, "imagesnapshot\nset pngfilename " + file + "\nok\nanswer no\nset pngfilename " + dir.resolve("none/snap.png")
				+ "\nok\nquit\n");
		// Answering no writes nothing and keeps the dialog open; a missing folder is refused.
		assertTrue(screen.contains("X_already_exists_do_you_want_to_replace_it#" + file), screen);
		assertEquals("kept", Files.readString(file), screen);
		assertTrue(screen.contains("(No such file or directory)"), screen);
	}

	@Test
	void graphicsAndSnapshotsGoToTheClipboard(@TempDir Path dir) throws Exception {
		// copy takes the 800 by 600 canvas. The clipboard snapshot sets only width 100 and keeps
		// height 480.
		String screen = ConsoleSession.run(dir, "copy\nimagesnapshot\nset target clipboard\nset width 100\nok\nquit\n");
		// Copy takes the canvas at its size; the snapshot the size set.
		assertTrue(screen.contains("Clipboard: image 800 x 600"), screen);
		assertTrue(screen.contains("Clipboard: image 100 x 480\nlog: Image_copied_to_clipboard"), screen);
	}

	@Test
	void imagePresetIsSavedAndChosenAgain(@TempDir Path dir) throws Exception {
		Path file = dir.resolve("b.png");
		// The first ok in the preset dialog comes before any name is set, which gives the
		// empty-name error; after set name small the preset is saved with 200 by 100. The second
		// snapshot chooses small and writes b.png. imagefrompreset is cancelled once and then
		// writes c.png.
		String screen = ConsoleSession.run(dir, "imagesnapshot\nset width 200\nset height 100\nimage_custom_preset\nok\nset name small\nok\nset pngfilename " + dir.resolve("a.png")
				+ "\nok\n"
				+ "imagesnapshot\nset size small\nset pngfilename " + file + "\nok\nimagefrompreset\nanswer cancel\nimagefrompreset\nanswer " + dir.resolve("c.png") + "\nquit\n");
		assertTrue(screen.contains("Error: com.zentaria.util.exceptions.FlException: Name_cannot_be_an_empty_string"), screen);
		// Choosing the preset sets the size it was saved with.
		BufferedImage image = ImageIO.read(file.toFile());
		assertEquals(200, image.getWidth(), screen);
		assertEquals(100, image.getHeight(), screen);
		// The quick snapshot after it asks for a file name (cancel writes nothing).
		assertTrue(screen.contains("? Export_image: file name (or cancel)\n> cancel\n? Export_image"), screen);
		assertTrue(Files.exists(dir.resolve("c.png")), screen);
	}

	@Test
	void printHandsThePictureToThePrinter(@TempDir Path dir) throws Exception {
		// Only width 300 is set, so the printer gets a 300 by 480 picture at 96 dpi.
		String screen = ConsoleSession.run(dir, "print\nset width 300\nok\nquit\n");
		assertTrue(screen.contains("Printer: image 300 x 480 at 96 dpi"), screen);
	}

	@Test
	void particleGridPreviewsPlotTheReleaseGridOfAParticleReleaseFeature(@TempDir Path dir) throws Exception {
		// Particle tracing is added to a 3D component and its release-from-grid feature is opened.
		// The previews run with the default grid, then with SpecifiedCombinations and x0 arrays of
		// 2, 3 and 3 entries, then with Hexapolar.
		String screen = ConsoleSession.run(dir, "add_3d_model\nopen_add_physics_view\nset 3D_tree ParticleTracing\n"
				+ "add_physics_to_component\nmenu fpt\nreleasefromgrid\nparticlegridpreview\nparticlegridextentspreview\n"
				+ "set GridType SpecifiedCombinations\nset x0 0 1;0 1 2;0 0 1\nparticlegridpreview_physics\nset GridType Hexapolar\nparticlegridpreview\nquit\n");
		assertTrue(screen.contains("    sectionbar: particlegridpreview particlegridextentspreview\n"), screen);
		// All combinations of x (0, 0.5, 1), y (0, 0.5, 1) and z (0.5): 9 points; their box: 8 corners, 12 edges.
		assertTrue(screen.contains("Plot window1 (Initial_coordinate_preview): pg1\n  lineGeom LineData: 0 points, 0 elements\n  point1 PointData: 9 points, last coordinate 0.5000 .. 0.5000\n"), screen);
		assertTrue(screen.contains("  line1 LineData: 8 points, 12 elements, last coordinate 0.5000 .. 0.5000\n"), screen);
		// The three x0 arrays differ in length (2, 3 and 3 values), so a specified-combinations
		// release refuses them.
		assertTrue(screen.contains("Error: com.zentaria.util.exceptions.FlException: Initial_coordinate_array_sizes_must_agree_when_releasing_at_specified_combinations"), screen);
		// Hexapolar: the centre and rings of 6 and 12 points (Rc 0.25, Ncr 2) in the plane z = 0.5.
		assertTrue(screen.contains("  point1 PointData: 19 points, last coordinate 0.5000 .. 0.5000\n"), screen);
	}

	@Test
	void cylindricalGridWithUniformNumberDensityEndsItsRingsAtTheGridRadius(@TempDir Path dir) throws Exception {
		// Rings about x through (0.5, 0.5, 0.5), radius Rc 0.25: z spans 0.25 to 0.75.
		String screen = ConsoleSession.run(dir, "add_3d_model\nopen_add_physics_view\nset 3D_tree ParticleTracing\nadd_physics_to_component\n"
				+ "menu fpt\nreleasefromgrid\nset GridType Cylindrical\nset RadialDistribution UniformNumberDensity\nset rcc 1 0 0\nparticlegridpreview\nquit\n");
		// The z range 0.25 to 0.75 is 0.5 minus and plus Rc, so the outermost ring lies at the
		// full grid radius.
		assertTrue(screen.contains("  point1 PointData: 17 points, last coordinate 0.2500 .. 0.7500\n"), screen);
	}
}
