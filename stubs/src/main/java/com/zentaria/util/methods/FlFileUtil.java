// Stand-in for the platform's com.zentaria.util.methods.FlFileUtil: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.methods;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.URL;

public class FlFileUtil {
	public FlFileUtil() {
	}

	public static Object canonicalPath(File file) {
		return null;
	}

	public static void close(PrintWriter writer) {
	}

	public static void closeQuietly(Closeable rd) {
	}

	public static void copy(URL entryUrl, File packageDir) {
	}

	public static void copyFile(File tmpFile, File targetFile) {
	}

	public static PrintWriter createPrintWriter(String absolutePath) throws FileNotFoundException, UnsupportedEncodingException {
		return null;
	}

	public static BufferedReader createReader(File indexFile) {
		return null;
	}

	public static PrintWriter createWriter(File indexFile) {
		return null;
	}

	public static void delete(File packageDir) {
	}

	public static boolean exists(File packageDir) {
		return false;
	}

	public static String getBackupDirectory() {
		return null;
	}

	public static String getExtension(String fileName) {
		return null;
	}

	public static String getParentDirectory(String filename) {
		return null;
	}

	public static String getSuffix(String localPath) {
		return null;
	}

	public static boolean isPasswordProtected(String fullPath, boolean a1) {
		return false;
	}

	public static boolean isRuntimePasswordProtected(String fullPath, boolean a1) {
		return false;
	}

	public static boolean isZipFile(File tempFile) {
		return false;
	}

	public static String[] listFiles(String tempFolder, boolean a1, boolean a2, Object a3, Object a4) {
		return new String[0];
	}

	public static BufferedReader newBufferedReader(File ts) {
		return null;
	}

	public static String newWriter(File temp) {
		return null;
	}

	public static BufferedReader openReader(File statusFile) {
		return null;
	}

	public static String[] readLines(File file) {
		return new String[0];
	}
}
