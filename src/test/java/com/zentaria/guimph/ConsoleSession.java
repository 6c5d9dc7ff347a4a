/*
 * Runs the desktop program in a separate JVM for tests. The command line points the preferences
 * file and the home folder into the test's own folder. The typed commands are written to the
 * child's standard input. Everything it prints, errors included, is collected in a file and
 * returned as one string. The short overload passes no JVM options to the long one.
 */
package com.zentaria.guimph;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Test helper: starts the program as the README does, in a fresh JVM on the test class path, types the given
 * commands at the console desktop and returns everything it printed.
 */
public final class ConsoleSession {

	private ConsoleSession() {
	}

	/**
	 * @param dir a folder of the test's own; the preferences file is kept there
	 * @param commands the typed lines
	 * @param args the program arguments (a model file to open)
	 */
	public static String run(Path dir, String commands, String... args) throws IOException, InterruptedException {
		return run(dir, new String[0], commands, args);
	}

	/** As above, with options for the JVM (system properties such as a server's address). */
	public static String run(Path dir, String[] jvmOptions, String commands, String... args) throws IOException, InterruptedException {
		List<String> command = new ArrayList<>();
		// Uses the Java installation and class path of the running test, so the child finds both
		// program and test classes.
		command.add(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java");
		command.addAll(List.of(jvmOptions));
		command.add("-Dzentaria.preferences=" + dir.resolve("preferences.properties"));
		command.add("-Duser.home=" + dir);
		command.add("-cp");
		command.add(System.getProperty("java.class.path"));
		command.add(MphDesktopApplication.class.getName());
		command.addAll(List.of(args));
		Path output = dir.resolve("screen.txt");
		// redirectOutput with a file replaces that file on each start, so a second session in the
		// same folder returns only its own screen.
		Process process = new ProcessBuilder(command).directory(dir.toFile()).redirectErrorStream(true)
				.redirectOutput(output.toFile()).start();
		process.getOutputStream().write(commands.getBytes(StandardCharsets.UTF_8));
		// Closing standard input ends the child's input after the last command.
		process.getOutputStream().close();
		// After two minutes the child is killed, and the file holds whatever it printed until
		// then, so a hung session fails its assertions with that partial screen.
		if (!process.waitFor(120, TimeUnit.SECONDS)) {
			process.destroyForcibly();
		}
		return Files.readString(output, StandardCharsets.UTF_8);
	}
}
