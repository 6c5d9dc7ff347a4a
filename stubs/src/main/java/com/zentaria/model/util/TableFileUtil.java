// Stand-in for the platform's com.zentaria.model.util.TableFileUtil: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.util;

public class TableFileUtil {
	public TableFileUtil() {
	}

	public static boolean checkExcelFile(String selectedFile, String tag, boolean a2) {
		return false;
	}

	public static String[][] loadFile(String path, char[] delimiters, String tag, int importType, Object a4, String[] columnNames) {
		return null;
	}

	public static String[][] loadFile(String path, String sheet, String range, String tag, boolean[] units) {
		return null;
	}

	public static void saveFile(String path, String sheet, String range, boolean overwrite, Object values, String[][] headers, Object a6, String tag, boolean[] units) {
	}

	public static void saveFile(String path, String[][] data, String tag, String[] headers) {
	}
}
