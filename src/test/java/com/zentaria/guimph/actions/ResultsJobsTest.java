package com.zentaria.guimph.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zentaria.guimph.MphApplication;
import com.zentaria.guimph.MphDesktopApplication;
import com.zentaria.guimph.MphMainDesktopWindow;
import com.zentaria.guimph.ModelFactory;
import com.zentaria.guimph.util.GuiModelUtil;
import com.zentaria.model.dbimodel.ExportFeature;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.ResultFeature;
import com.zentaria.model.dbimodel.Study;
import com.zentaria.model.dbimodel.TableFeature;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.TimeUnit;
import javax.imageio.ImageIO;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Results, typed at the console desktop. The model holds what the model API makes (a study with a Stationary step, an
 * animation anim1 of 3 frames, an image export img1 and a report rpt1: no typed command adds them), then the user's
 * clicks run; the model API's runs of the results nodes go through the desktop's results back ends.
 */
class ResultsJobsTest {

	/**
	 * The program's start as the README's, with the study and results nodes. Program arguments: "api" runs img1, rpt1
	 * and anim1 as the model API does before the console starts; "table" adds
	 * a results table tbl1 (columns x, y; two rows). On exit it
	 * prints the animation's frame and the plot group's legend flag.
	 */
	public static final class WithResults {
		public static void main(String[] args) throws Exception {
			MphDesktopApplication app = new MphDesktopApplication();
			app.doStart(new String[0]);
			MphMainDesktopWindow window = new MphMainDesktopWindow("desktop", app.getProductName(), app);
			window.onFirstConnect();
			MphApplication.startApplication(new ModelFactory.ModelCreator());
			Model model = window.getModel();
			Study study = model.study().create("std1");
			study.label("Study 1");
			study.create("stat", "Stationary").label("Stationary");
			ExportFeature animation = model.result().export().create("anim1", "Player");
			animation.set("maxframes", 3).set("frametime", 0.0);
			model.result().export().create("img1", "Image").set("width", 64).set("height", 48).set("filename", "img1.png");
			model.result().report().create("rpt1", 0).label("Report 1");
			model.result().report().get("rpt1").set("filename", "rpt1.html");
			List<String> options = List.of(args);
			if (options.contains("table")) {
				// A results table as the model API fills one: headers, then rows.
				TableFeature table = model.result().table().create("tbl1", "Table");
				table.label("Table 1");
				table.setColumnHeaders(new String[] { "x", "y" });
				table.addRow(new double[] { 1, 0.5 });
				table.addRow(new double[] { 2, 0.25 });
			}
			GuiModelUtil.syncCurrentSelections(window.getGuiModel(), model, false);
			Runtime.getRuntime().addShutdownHook(new Thread(() -> {
				ResultFeature pg = model.result().get("pg1");
				System.out.println("anim1 frame " + animation.getInt("showframe") + ", pg1 legends " + (pg != null && pg.getBoolean("showlegends")));
			}));
			if (options.contains("api")) {
				model.result().export("img1").run();
				model.result().report().get("rpt1").run();
				animation.run();
			}
			app.runEventLoop();
		}
	}

	private static String session(Path dir, String typed, String... options) throws Exception {
		List<String> command = new java.util.ArrayList<>(List.of(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
				"-Dzentaria.preferences=" + dir.resolve("preferences.properties"), "-Duser.home=" + dir, "-cp",
				System.getProperty("java.class.path"), WithResults.class.getName()));
		command.addAll(List.of(options));
		Path output = dir.resolve("screen.txt");
		Process process = new ProcessBuilder(command).directory(dir.toFile()).redirectErrorStream(true).redirectOutput(output.toFile()).start();
		process.getOutputStream().write(typed.getBytes(StandardCharsets.UTF_8));
		process.getOutputStream().close();
		if (!process.waitFor(120, TimeUnit.SECONDS)) {
			process.destroyForcibly();
		}
		return Files.readString(output, StandardCharsets.UTF_8);
	}

	@Test
	void computeMakesTheDefaultPlotGroupAndShowsIt(@TempDir Path dir) throws Exception {
		String screen = session(dir, "add_3d_model\nstudy_compute\nquit\n");
		assertTrue(screen.contains("View: settings:Model2/pg1"), screen);
		assertTrue(screen.contains("data: dset1"), screen);
	}

	@Test
	void withoutAGeometryComputeMakesNoPlotGroup(@TempDir Path dir) throws Exception {
		String screen = session(dir, "study_compute\nquit\n");
		assertTrue(screen.contains("log: Solution_time_(X)_Y#Study 1#"), screen);
		assertFalse(screen.contains("Model2/pg1"), screen);
		assertFalse(screen.contains("Error"), screen);
	}

	@Test
	void clearPlotDataIsEnabledByAPlotUntilCleared(@TempDir Path dir) throws Exception {
		String screen = session(dir, "clear_plot_data\nadd_3d_model\nstudy_compute\npost_execute\nclear_plot_data\nclear_plot_data\nquit\n");
		// Disabled before anything is plotted, enabled by the plot, disabled again once cleared.
		assertEquals(2, screen.split("Disabled: clear_plot_data", -1).length - 1, screen);
	}

	@Test
	void showLegendsTurnsThePlotGroupsLegendsOn(@TempDir Path dir) throws Exception {
		String screen = session(dir, "add_3d_model\nstudy_compute\nshowlegends\nquit\n");
		assertTrue(screen.contains("pg1 legends true"), screen);
	}

	@Test
	void playerStepsTheSelectedAnimation(@TempDir Path dir) throws Exception {
		String screen = session(dir, "tree\nselect anim1\nplay\nprevious\nnext\nnext\nprevious\nstop\nquit\n");
		// The results lists show in the Model Builder.
		assertTrue(screen.contains("  anim1\n  img1\n  Report 1 [rpt1]\n"), screen);
		// Play shows frames 1 to 3; then 2, 3, stays at the last frame 3, back to 2; stop is off when not playing.
		assertTrue(screen.contains("Graphics: anim1 frame 3 of 3\nGraphics: anim1 frame 2 of 3\nGraphics: anim1 frame 3 of 3\nGraphics: anim1 frame 2 of 3\nDisabled: stop"), screen);
		assertFalse(screen.contains("Error"), screen);
	}

	@Test
	void modelApiRunsGoThroughTheResultsBackEnds(@TempDir Path dir) throws Exception {
		String screen = session(dir, "quit\n", "api");
		BufferedImage image = ImageIO.read(dir.resolve("img1.png").toFile());
		assertEquals(64, image.getWidth(), screen);
		assertEquals(48, image.getHeight(), screen);
		assertTrue(Files.readString(dir.resolve("rpt1.html")).contains("<title>Report 1</title>"), screen);
		// The player plays all frames, each through export_execute.
		assertTrue(screen.contains("anim1 frame 3,"), screen);
	}

	@Test
	void tableWindowOpensWithItsToolbar(@TempDir Path dir) throws Exception {
		String screen = session(dir, "show_table_view\nquit\n");
		assertTrue(screen.contains("View: results_table"), screen);
		assertFalse(screen.contains("Error"), screen);
	}

	@Test
	void tableWindowShowsCopiesAndExportsTheCurrentTable(@TempDir Path dir) throws Exception {
		Path file = dir.resolve("tbl1.csv");
		String screen = session(dir, "show_table_view\ncopy_all_headers\nexport\nanswer cancel\nexport\nanswer " + file + "\nengineering_notation\nquit\n", "table");
		assertTrue(screen.contains("table/tbl1: 1.0000 | 0.50000\ntable/tbl1: 2.0000 | 0.25000"), screen);
		assertTrue(screen.contains("table/tbl1: 1.0000 | 500.00e-3\ntable/tbl1: 2.0000 | 250.00e-3"), screen);
		assertTrue(screen.contains("Clipboard: x\ty\nClipboard: 1.0000\t0.50000\nClipboard: 2.0000\t0.25000"), screen);
		// A cancelled file dialog writes nothing; the second export writes the table.
		assertEquals("% x,y\n1.0,0.5\n2.0,0.25\n", Files.readString(file), screen);
	}

	@Test
	void tablePlotMakesAPlotGroupWithATableGraph(@TempDir Path dir) throws Exception {
		String screen = session(dir, "show_table_view\nplot\ntree\nquit\n", "table");
		assertTrue(screen.contains("View: settings:Model2/pg1/tblp1"), screen);
		assertTrue(screen.contains("    source: table\n    table: tbl1"), screen);
		assertTrue(screen.contains("  pg1\n    tblp1 *"), screen);
	}

	@Test
	void imageSnapshotWritesThePictureOfTheSizeSet(@TempDir Path dir) throws Exception {
		Path file = dir.resolve("snap.png");
		String screen = session(dir, "imagesnapshot\nset width 320\nset height 200\nset pngfilename " + file + "\nok\nquit\n");
		BufferedImage image = ImageIO.read(file.toFile());
		assertEquals(320, image.getWidth(), screen);
		assertEquals(200, image.getHeight(), screen);
		assertTrue(screen.contains("log: Exported_image_x#" + file), screen);
	}

	@Test
	void snapshotOfAnExistingFileAsksFirst(@TempDir Path dir) throws Exception {
		Path file = dir.resolve("snap.png");
		Files.writeString(file, "kept");
		String screen = session(dir, "imagesnapshot\nset pngfilename " + file + "\nok\nanswer no\nset pngfilename " + dir.resolve("none/snap.png")
				+ "\nok\nquit\n");
		// Answering no writes nothing and keeps the dialog open; a missing folder is refused.
		assertTrue(screen.contains("X_already_exists_do_you_want_to_replace_it#" + file), screen);
		assertEquals("kept", Files.readString(file), screen);
		assertTrue(screen.contains("(No such file or directory)"), screen);
	}

	@Test
	void graphicsAndSnapshotsGoToTheClipboard(@TempDir Path dir) throws Exception {
		String screen = session(dir, "copy\nimagesnapshot\nset target clipboard\nset width 100\nok\nquit\n");
		// Copy takes the canvas at its size; the snapshot the size set.
		assertTrue(screen.contains("Clipboard: image 800 x 600"), screen);
		assertTrue(screen.contains("Clipboard: image 100 x 480\nlog: Image_copied_to_clipboard"), screen);
	}

	@Test
	void imagePresetIsSavedAndChosenAgain(@TempDir Path dir) throws Exception {
		Path file = dir.resolve("b.png");
		String screen = session(dir, "imagesnapshot\nset width 200\nset height 100\nimage_custom_preset\nok\nset name small\nok\nset pngfilename " + dir.resolve("a.png")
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
		String screen = session(dir, "print\nset width 300\nok\nquit\n");
		assertTrue(screen.contains("Printer: image 300 x 480 at 96 dpi"), screen);
	}

	@Test
	void particleGridPreviewsPlotTheReleaseGridOfAParticleReleaseFeature(@TempDir Path dir) throws Exception {
		String screen = com.zentaria.guimph.ConsoleSession.run(dir, "add_3d_model\nopen_add_physics_view\nset 3D_tree ParticleTracing\n"
				+ "add_physics_to_component\nmenu fpt\nreleasefromgrid\nparticlegridpreview\nparticlegridextentspreview\n"
				+ "set GridType SpecifiedCombinations\nset x0 0 1;0 1 2;0 0 1\nparticlegridpreview_physics\nquit\n");
		assertTrue(screen.contains("    sectionbar: particlegridpreview particlegridextentspreview\n"), screen);
		// All combinations of x (0, 0.5, 1), y (0, 0.5, 1) and z (0.5): 9 points; their box: 8 corners, 12 edges.
		assertTrue(screen.contains(": pg1\n  lineGeom LineData: 0 points, 0 elements\n  point1 PointData: 9 points, last coordinate 0.5000 .. 0.5000\n"), screen);
		assertTrue(screen.contains("  line1 LineData: 8 points, 12 elements, last coordinate 0.5000 .. 0.5000\n"), screen);
		assertTrue(screen.contains("Error: com.zentaria.util.exceptions.FlException: Initial_coordinate_array_sizes_must_agree_when_releasing_at_specified_combinations"), screen);
	}
}
