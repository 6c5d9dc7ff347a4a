// Stand-in for the platform's com.zentaria.util.logger.FlLogger: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.logger;

import com.zentaria.util.exceptions.FlException;
import java.io.IOException;

public class FlLogger {
	public FlLogger() {
	}

	public static void a(String format) {
	}

	public static void debug(String a0) {
	}

	public static void log(Object ex) {
	}

	public static void logError(String a0) {
	}

	public static void logError(String a0, Throwable ex) {
	}

	public static void logException(Object e) {
	}

	public static void logException(String a0, FlException fle) {
	}

	public static void logInfo(String a0) {
	}

	public static void logMessage(String a0) {
	}

	public static void logSevere(String message) {
	}

	public static void logStackTrace(IOException ioe) {
	}

	public static void logWarning(String a0) {
	}

	public static void logWarning(String a0, RuntimeException e) {
	}

	public static void startTimer(String a0) {
	}

	public static void stopTimer(String a0, Object[] a1) {
	}

	public static void warning(String a0) {
	}
}
