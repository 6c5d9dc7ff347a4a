/*
 * Each test feeds a script of commands to ConsoleSession.run in a temporary folder and checks the
 * returned screen text or a file written there. A dialog is opened by its command name, its fields
 * are filled with set and it is confirmed with ok or update. When a command opens a file dialog,
 * the answer line that follows gives the path. The X-file dialogs add recorded commands, which
 * savexmlxfile and the app and add-in exports then write as XML, so each dialog's effect is
 * checked in that file.
 */
package com.zentaria.guimph.views;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zentaria.guimph.ConsoleSession;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The developer dialogs of the Develop menu: X-file comments and image commands, title capitalization, test fractions. */
class DeveloperDialogsTest {

	@Test
	void addXFileCommentRecordsTheCommentWithItsTypeAndReference(@TempDir Path dir) throws Exception {
		Path xml = dir.resolve("c.xml");
		String screen = ConsoleSession.run(dir, "addxfilecomment\nset type internal\nset refersto next\n"
				+ "set comment Mesh   the   geometry first\nok\nsavexmlxfile\nanswer " + xml + "\nquit\n");
		// The comment was typed with runs of spaces but is saved with single spaces. It is
		// XML-escaped inside the xcomment element and followed by its type and reference joined by
		// $__$.
		assertTrue(Files.readString(xml).contains("&lt;xcomment&gt;Mesh the geometry first&lt;/xcomment&gt; internal$__$next"), screen);
	}

	@Test
	void aTableCommentTakesOnlyPositiveColumnIndicesToSkip(@TempDir Path dir) throws Exception {
		Path xml = dir.resolve("t.xml");
		// The first ok is refused because x is not a positive integer. The dialog stays open, so
		// skipcols can be set again, and the second ok records it.
		String screen = ConsoleSession.run(dir, "addxfilecomment\nset type table\nset skipcols 1 x\nok\nset skipcols 1 3\n"
				+ "set tablenumbered false\nok\nsavexmlxfile\nanswer " + xml + "\nquit\n");
		assertTrue(screen.contains("The specified columns to skip are not a space-separated set of positive integers."), screen);
		// The table options follow the type as name@@value pairs joined by @@.
		assertTrue(Files.readString(xml).contains("table$__$skipcols@@1 3@@numbered@@false"), screen);
	}

	@Test
	void addXFileDocFigRecordsASaveImageCommand(@TempDir Path dir) throws Exception {
		Path xml = dir.resolve("f.xml");
		String screen = ConsoleSession.run(dir, "addxfiledocfig\nset filename meshplot\nset imagesize small\nok\n"
				+ "savexmlxfile\nanswer " + xml + "\nquit\n");
		// The figure is recorded as a single command holding the file name and its size as
		// name=size.
		assertTrue(Files.readString(xml).contains("SAVE_IMAGE meshplot=small"), screen);
	}

	@Test
	void getTestMethodHashCodeShowsTheFractionOrWhatIsMissing(@TempDir Path dir) throws Exception {
		// Each update recomputes the result from the current fields. Fractions 0 gives the
		// positive-integer error, and 4 with no method name gives the missing-name message.
		// testMeshFine with 4 gives 1/4, and testSolve with 7 gives 5/7.
		String screen = ConsoleSession.run(dir, "gettestmethodhashcode\nset fractions 0\nupdate\nset fractions 4\nupdate\n"
				+ "set methodname testMeshFine\nupdate\nset methodname testSolve\nset fractions 7\nupdate\nok\nquit\n");
		assertTrue(screen.contains("result: Number of fractions must be a positive integer."), screen);
		assertTrue(screen.contains("result: You must specify a method name."), screen);
		assertTrue(screen.contains("result: 1/4"), screen);
		assertTrue(screen.contains("result: 5/7"), screen);
	}

	@Test
	void applyTitleCapitalizationCapitalizesTheTypedTitle(@TempDir Path dir) throws Exception {
		String screen = ConsoleSession.run(dir, "applytitlecapitalization\nset titletext the effect of heat on a beam\nok\nquit\n");
		// In the expected title the first word and the main words are capitalized, while of, on
		// and the inner a stay lower case.
		assertTrue(screen.contains("titletext: The Effect of Heat on a Beam"), screen);
	}

	@Test
	void webApplicationOpensTheChosenApplicationInTheBrowserView(@TempDir Path dir) throws Exception {
		String screen = ConsoleSession.run(dir, "webapplication\nanswer cancel\nwebapplication\nanswer " + dir.resolve("app.mph") + "\nquit\n");
		// A cancelled file dialog opens nothing; a chosen file opens the view, whose browser loads the web bridge page.
		assertTrue(screen.indexOf("View: webappview") > screen.indexOf("app.mph"), screen);
		assertTrue(screen.contains("Page"), screen);
	}

	/** A model class making an application (a form and two methods) with Heat Conduction on a 3D geometry. */
	private static Path application(Path dir) throws Exception {
		// The whole model class is one string, and Files.writeString returns its path for the open
		// command. method2 has empty code, so its exported value is empty after code=.
		return Files.writeString(dir.resolve("App.java"), "public class App { public static void main(String[] a) { com.zentaria.model.dbimodel.Model m = "
				+ "com.zentaria.model.util.ModelInternalUtil.create(\"App\", com.zentaria.model.util.ModelType.MODEL); "
				+ "m.appBuilderFeature().create(\"form1\", \"Form\").set(\"title\", \"Mixer\"); "
				+ "m.appBuilderFeature().create(\"method1\", \"Method\").set(\"code\", \"model.label(1);\"); "
				+ "m.appBuilderFeature().create(\"method2\", \"Method\").set(\"code\", \"\"); m.modelNode().create(\"comp1\", true); "
				+ "m.geom().create(\"geom1\", 3); m.physics().create(\"ht\", \"HeatConduction\", \"geom1\"); } }");
	}

	@Test
	void saveAppXmlXFileRecordsOpeningTheApplicationBuilder(@TempDir Path dir) throws Exception {
		Path app = dir.resolve("app.xml");
		Path addin = dir.resolve("addin.xml");
		// The script opens App.java, saves the model as app.mph and then runs both exports; each
		// file dialog takes the answer on the next line.
		String screen = ConsoleSession.run(dir, "open\nanswer " + application(dir) + "\nsaveas\nanswer " + dir.resolve("app.mph")
				+ "\nsaveappxmlxfile\nanswer " + app + "\nsaveaddinxmlxfile\nanswer " + addin + "\nquit\n");
		String written = Files.readString(app);
		// The recording starts on the main window desktop and only then opens the application
		// editor.
		assertTrue(written.indexOf("activedesktop=mainwindow") < written.indexOf("<command>open_application_editor</command>"), written);
		assertTrue(written.contains("activedesktop=applicationeditor"), written);
		// Unlike the add-in export checked below, the app export records no boolean settings such
		// as localize.
		assertFalse(written.contains("RecorderBoolCommand"), written);
		// Each application feature's Settings and values, in tree order.
		assertTrue(written.contains("settings:App/form1</command>\n  <command>RecorderStringCommand SET_VALUE title=Mixer</command>\n"
				+ "  <command>RecorderDialogCommand settings:App/method1</command>\n  <command>RecorderStringCommand SET_VALUE code=model.label(1);</command>\n"
				+ "  <command>RecorderDialogCommand settings:App/method2</command>\n  <command>RecorderStringCommand SET_VALUE code=</command>"), written);
		// The add-in export also records the settings: the model selected and localize set.
		assertTrue(Files.readString(addin).contains("RecorderStringArrayCommand modeltree=App</command>\n  <command>RecorderDialogCommand settings</command>\n"
				+ "  <command>RecorderBoolCommand localize=true</command>"), screen);
	}

	@Test
	void saveImagesAndDumpElementsWriteTheChosenFiles(@TempDir Path dir) throws Exception {
		Path view = dir.resolve("view.png");
		Path desktop = dir.resolve("desktop.jpg");
		Path elements = dir.resolve("elements.xml");
		// The first savedesktopimage is cancelled, so desktop.jpg comes only from the second one.
		// The final answer no replies to a prompt raised by quit after the model was opened.
		String screen = ConsoleSession.run(dir, "savefeatureviewimage\nanswer " + view + "\nsavedesktopimage\nanswer cancel\nsavedesktopimage\nanswer "
				+ desktop + "\nopen\nanswer " + application(dir) + "\ndumpelements\nanswer " + elements + "\nquit\nanswer no\n");
		// The renderer stand-in's picture is blank, written in the format of the file name's extension.
		assertTrue(javax.imageio.ImageIO.read(view.toFile()) != null, screen);
		assertTrue(javax.imageio.ImageIO.read(desktop.toFile()) != null, screen);
		// For the App model, only the Heat Conduction interface ht on geom1 is listed between the
		// opening and closing elements tags.
		assertEquals(List.of("<elements model=\"App\">", "  <elem physics=\"ht\" type=\"HeatConduction\" geom=\"geom1\"/>", "</elements>"),
				Files.readAllLines(elements), screen);
	}
}
