/*
 * Runs the program against a preferences file in the test's temp folder and checks both the
 * printed dialogs and the file left behind. Some tests run two sessions in the same folder, so the
 * second reads what the first saved. The update tests start a local file server, write its reply
 * files first and pass its address as a system property through the local run helper.
 */
package com.zentaria.guimph.actions;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zentaria.guimph.ConsoleSession;
import com.zentaria.guimph.MemoryStatusTimerTask;
import com.zentaria.guimph.MphDesktopApplication;
import com.zentaria.servers.LocalUpdateServer;
import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Help, web pages, the update check, the memory meter and CAD desktop mode. */
class PreferencesJobsTest {

	/** The Preferences dialog's apply and ok save what it changed, and an action's setting is written at once; the next session reads both. */
	@Test
	void preferencesAreChangedAppliedSavedAndReloaded(@TempDir Path dir) throws Exception {
		Path file = dir.resolve("preferences.properties");
		// The file is seeded with starting values, so the first dialog shows SI.
		Files.writeString(file, "general.units=SI\nhelp.proxy.host=proxy.local\n");
		// Gives the library-root answer a folder that exists.
		Files.createDirectory(dir.resolve("lib2"));
		// Traced: apply stores mm, and ok stores the proxy and closes the dialog. In the reopened
		// dialog, km is dropped by cancel. setlibraryroot then writes its folder without any
		// dialog ok.
		String screen = ConsoleSession.run(dir, "preferences\nset general.units mm\napply\nset help.proxy.host proxy2.local\nok\n"
				+ "preferences\nset general.units km\ncancel\nopenapplib\nsetlibraryroot\nanswer " + dir.resolve("lib2") + "\nquit\n");
		assertTrue(screen.contains("Dialog: Preferences\n  general.units: SI\n"), screen);
		// The second dialog shows mm, not the seeded SI, so apply took effect.
		assertTrue(screen.contains("Dialog closed: preferences\nDialog: Preferences\n  general.units: mm\n"), screen);
		String saved = Files.readString(file);
		// The file holds mm, not km, so cancel saved nothing.
		assertTrue(saved.contains("general.units=mm") && saved.contains("help.proxy.host=proxy2.local"), saved);
		// The next session reads them back.
		screen = ConsoleSession.run(dir, "preferences\ncancel\nquit\n");
		assertTrue(screen.contains("  general.units: mm\n"), screen);
		assertTrue(screen.contains("  help.proxy.host: proxy2.local\n"), screen);
		// A preference set by an action (the library root) is kept too.
		assertTrue(screen.contains("  general.custom.applicationsroot: " + dir.resolve("lib2") + "\n"), screen);
	}

	/** Export writes the stored preferences, import shows a file's values (ok saves them), a tab resets; factory settings remove the file. */
	@Test
	void preferencesAreExportedImportedResetAndRestored(@TempDir Path dir) throws Exception {
		Path file = dir.resolve("preferences.properties");
		Files.writeString(file, "general.units=mm\nhelp.proxy.host=proxy.local\nupdates.models.checkstatus=on\n");
		Files.writeString(dir.resolve("in.prefs"), "general.units=cm\n");
		// Traced: export copies the stored mm to out.prefs, and import shows cm from in.prefs.
		// reset_local and the checkstatus setting follow in the same dialog, and ok saves.
		String screen = ConsoleSession.run(dir, "preferences\nexport_preferences\nanswer " + dir.resolve("out.prefs") + "\nimport_preferences\nanswer "
				+ dir.resolve("in.prefs") + "\nreset_local\nset updates.models.checkstatus false\nok\nquit\n");
		assertTrue(screen.contains("> " + dir.resolve("in.prefs") + "\n  general.units: cm\n") && !screen.contains("Error"), screen);
		assertTrue(Files.readString(dir.resolve("out.prefs")).contains("general.units=mm"));
		String saved = Files.readString(file);
		// The file ends up with the imported cm, the proxy unchanged, and checkstatus stored as
		// off after being set to false.
		assertTrue(saved.contains("general.units=cm") && saved.contains("help.proxy.host=proxy.local") && saved.contains("updates.models.checkstatus=off"), saved);
		screen = ConsoleSession.run(dir, "preferences\nrestore_defaults\nanswer yes\nok\nquit\n");
		// (?s) lets .* cross line ends; after the yes, units and proxy show empty.
		assertTrue(screen.matches("(?s).*> yes\n  general.units: \n.*  help.proxy.host: \n.*Dialog closed: preferences\n.*"), screen);
		// ok after restoring the defaults leaves no preferences file at all.
		assertTrue(!Files.exists(file));
	}

	/** Set all sizes every graphics toolbar group the window made; the Preferences dialog's ok saves them. */
	@Test
	void graphicsToolbarGroupsAreSetAllAndSaved(@TempDir Path dir) throws Exception {
		// Traced: huge is refused with the error checked below, and compact is set for every
		// group. ok closes the set-all dialog, zoom alone is then set to wide, and the second ok
		// saves.
		String screen = ConsoleSession.run(dir, "preferences\nprefs_graphics_toolbars_set_all\nset group huge\nset group compact\nok\n"
				+ "set graphicstoolbars.group.zoom wide\nok\nquit\n");
		assertTrue(screen.contains("  graphicstoolbars.group.player: normal\n"), screen);
		assertTrue(screen.contains("group: normal (choices: hidden, compact, normal, wide)"), screen);
		assertTrue(screen.contains("Error: java.lang.IllegalArgumentException: group takes one of: hidden, compact, normal, wide"), screen);
		String saved = Files.readString(dir.resolve("preferences.properties"));
		// button and player keep compact from the set-all step, while zoom keeps the later single
		// setting, wide.
		assertTrue(saved.contains("graphicstoolbars.group.button=compact") && saved.contains("graphicstoolbars.group.player=compact")
				&& saved.contains("graphicstoolbars.group.zoom=wide"), saved);
		// Reopened, the dialog shows the size saved.
		screen = ConsoleSession.run(dir, "preferences\nprefs_graphics_toolbars_set_all\ncancel\ncancel\nquit\n");
		// The two cancels close the set-all dialog, then Preferences.
		assertTrue(screen.contains("group: compact (choices"), screen);
	}

	@Test
	void webPagesAndDocumentationAreHandedOn(@TempDir Path dir) throws Exception {
		String screen = ConsoleSession.run(dir, "support\ntraining\napplicationgallery\nhelp_desk\nquit\n");
		assertTrue(screen.contains("Browser: https://www.zentaria.example/support\nBrowser: https://www.zentaria.example/training\n"
				+ "Browser: https://www.zentaria.example/applications\n"), screen);
		// The manual path lies under the temp folder because the run sets user.home to that
		// folder.
		assertTrue(screen.contains("PDF viewer: " + dir.resolve(".zentaria/doc/pdf/ZENTARIA_Multiphysics_Reference_Manual.pdf")), screen);
	}

	@Test
	void updateCheckAsksTheUpdateServer(@TempDir Path dir) throws Exception {
		Path check = dir.resolve("server/update/software/check");
		Files.createDirectories(check);
		Files.writeString(check.resolve("index"), "no\n");
		// The check reply is the index file under the check folder; here its content no yields the
		// up-to-date message. The port actually bound is read back because the program needs the
		// full address.
		ServerSocket server = LocalUpdateServer.start(dir.resolve("server").toFile(), 0);
		int port = server.getLocalPort();
		try {
			// Uses this class's run helper to pass the update address as a JVM option.
			String screen = run(dir, "manual_check_for_updates\nquit\n", "-Dcs.modelupdateurl=http://127.0.0.1:" + port + "/");
			assertTrue(screen.contains("Message: ZENTARIA_update: Your_ZENTARIA_installation_is_up-to-date_x#ZENTARIA 6.3"), screen);
		} finally {
			// Closed in finally, so the socket is released even when the assertion fails.
			server.close();
		}
		// The server is gone now: the check reports that it cannot connect.
		String screen = run(dir, "manual_check_for_updates\nquit\n", "-Dcs.modelupdateurl=http://127.0.0.1:" + port + "/");
		// The port is the one from the first session, and nothing listens on it any more.
		assertTrue(screen.contains("Error: com.zentaria.util.exceptions.FlException: Connection refused"), screen);
	}

	@Test
	void updateDialogsHandOnTheServersPages(@TempDir Path dir) throws Exception {
		Path check = dir.resolve("server/update/software/check");
		Files.createDirectories(check);
		Files.writeString(check.resolve("index"), "manual\n");
		// The reply headers come from the index.headers file; its X-Info-Url header is the page
		// both dialogs open.
		Files.writeString(check.resolve("index.headers"), "X-Info-Url: https://updates.example/6.3.1\n");
		ServerSocket server = LocalUpdateServer.start(dir.resolve("server").toFile(), 0);
		try {
			String screen = run(dir, "manual_check_for_updates\nmore_information\nok\nbrowse_update\nquit\n",
					"-Dcs.modelupdateurl=http://127.0.0.1:" + server.getLocalPort() + "/");
			// more_information opens the page before ok closes the first dialog; browse_update
			// opens the same page from the second dialog.
			assertTrue(screen.contains("Dialog: New_ZENTARIA_release_available\n  message_lbl: A_new_ZENTARIA_release_is_available\n"
					+ "  (more_information, ok)\nBrowser: https://updates.example/6.3.1\nDialog closed: update_new_release\n"), screen);
			assertTrue(screen.contains("Dialog: ZENTARIA_update_available\n"), screen);
			assertTrue(screen.contains("  (browse_update, cancel)\nBrowser: https://updates.example/6.3.1\n"), screen);
		} finally {
			server.close();
		}
	}

	@Test
	void aboutShowsTheProductAndTheRefusedLicence(@TempDir Path dir) throws Exception {
		// The first infotype setting shows the patents text, the second fails with a licence
		// error, and ok still closes the dialog.
		String screen = ConsoleSession.run(dir, "about\nset infotype patents\nset infotype systeminfo\nok\nquit\n");
		assertTrue(screen.contains("Dialog: About_ZENTARIA_Multiphysics\n  ZENTARIA Multiphysics 6.3\n  This_product_is_licensed_to:\n  infotype: "), screen);
		assertTrue(screen.contains("Text: Patents: patents.txt"), screen);
		assertTrue(screen.contains("Error: com.zentaria.util.exceptions.FlException: No_license_available"), screen);
		assertTrue(screen.contains("Dialog closed: aboutview"), screen);
	}

	@Test
	void licencesViewShowsNoLicensedProductAndBorrowsNothing(@TempDir Path dir) throws Exception {
		// Traced: 0 days is refused. 3 days asks for confirmation, answered yes, which closes the
		// borrow dialog. product_info opens the product page before ok closes the licence view.
		String screen = ConsoleSession.run(dir, "show_licenses_view\nborrow\nset days 0\nok\nset days 3\nok\nanswer yes\nproduct_info\nok\nquit\n");
		// No product is licensed: every product is listed as an other product, none with a check box.
		assertTrue(screen.contains("Dialog: Licensed_and_used_products_in_session\n"), screen);
		assertTrue(screen.contains("  ZENTARIA: ZENTARIA\n  ACOUSTICS: ACOUSTICS\n"), screen);
		assertTrue(screen.contains("Dialog: Borrow_licenses\n  Select_licenses_to_borrow:\n  licenses: []\n"), screen);
		assertTrue(screen.contains("Error: com.zentaria.util.exceptions.FlException: Number_of_days_to_borrow_must_be_a_positive_integer"), screen);
		assertTrue(screen.contains("> yes\nDialog closed: borrowview\n"), screen);
		assertTrue(screen.contains("Browser: https://www.zentaria.example/products/\nDialog closed: licenses_view\n"), screen);
	}

	/** The quick-access toolbar is customised by its menu entries and its dialog; the toolbar settings are kept in the preferences. */
	@Test
	void quickAccessAndToolbarsAreCustomised(@TempDir Path dir) throws Exception {
		// Save as is on the right before the dialog opens. If Find and Undo are appended in turn,
		// the list reads saveas, find, undo, and moving Find down gives the saved
		// saveas;undo;find. Nothing is not in the left list, so that setting fails with the
		// message checked below.
		String screen = ConsoleSession.run(dir, "quick_custom_saveas\nquick_access_more_commands\nset left Find\nadd\nset left Undo\nadd\n"
				+ "set right Find\nmovedown\nset left Nothing\nok\nmaintoolbar\ndesktop_toolbar_button_labelicononly\nminimize_ribbon\nquick_access_below\nquit\n");
		assertTrue(screen.contains("Dialog: Quick_access_toolbar\n"), screen);
		assertTrue(screen.contains("  right:\n    Save_as [quick_custom_saveas]\n"), screen);
		assertTrue(screen.contains("No node Nothing in left: [Application_libraries [quick_custom_openapplib], "), screen);
		String saved = Files.readString(dir.resolve("preferences.properties"));
		assertTrue(saved.contains("general.custom.quickaccessitems=saveas;undo;find"), saved);
		assertTrue(saved.contains("general.custom.showmaintoolbar=on") && saved.contains("general.custom.showtoolbarbuttonlabel=IconOnly"), saved);
		// quick_access_below is stored as quickaccessabove=OFF.
		assertTrue(saved.contains("general.custom.minimizeribbon=on") && saved.contains("general.custom.quickaccessabove=OFF"), saved);
	}

	@Test
	void memoryMeterShowsMegabytesOrGigabytes(@TempDir Path dir) throws Exception {
		String[] memory = MemoryStatusTimerTask.getMemoryStrings();
		// The first string is whole megabytes, or gigabytes with optional decimals, such as 512 MB
		// or 1.5 GB.
		assertTrue(memory[0].matches("\\d+ MB|\\d+(\\.\\d+)? GB"), memory[0]);
		// The second string must end with the first one's unit: cutting 512 MB from its first
		// space gives " MB".
		assertTrue(memory[1].endsWith(memory[0].substring(memory[0].indexOf(' '))), memory[1]);
		// The window schedules the meter at the start; the status line shows its reading.
		String screen = ConsoleSession.run(dir, "status\nquit\n");
		// The status command prints one memory line with the used and available amounts.
		assertTrue(screen.matches("(?s).*\nMemory: \\d+(\\.\\d+)? [MG]B used, \\d+(\\.\\d+)? [MG]B available\n.*"), screen);
	}

	/** As ConsoleSession.run, with Java options for the program's JVM (the update server's address, CAD mode). */
	private static String run(Path dir, String commands, String... javaOptions) throws Exception {
		// Builds the same command line as ConsoleSession.run, except that the options follow the
		// preferences and home settings and no program arguments are passed.
		List<String> command = new ArrayList<>();
		command.add(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java");
		command.add("-Dzentaria.preferences=" + dir.resolve("preferences.properties"));
		command.add("-Duser.home=" + dir);
		command.addAll(List.of(javaOptions));
		command.add("-cp");
		command.add(System.getProperty("java.class.path"));
		command.add(MphDesktopApplication.class.getName());
		Path output = dir.resolve("screen.txt");
		// Output and errors go to one file, replaced on each start, so a second session in the
		// same folder reads only its own screen.
		Process process = new ProcessBuilder(command).directory(dir.toFile()).redirectErrorStream(true).redirectOutput(output.toFile()).start();
		process.getOutputStream().write(commands.getBytes(StandardCharsets.UTF_8));
		process.getOutputStream().close();
		// A session still running after two minutes is killed, and its partial screen is returned.
		if (!process.waitFor(120, TimeUnit.SECONDS)) {
			process.destroyForcibly();
		}
		return Files.readString(output, StandardCharsets.UTF_8);
	}
}
