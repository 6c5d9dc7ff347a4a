// Stand-in for the platform's com.zentaria.model.util.TableFileUtil: text table files (one row a line, cells split at the delimiters, '%' lines are headers).
package com.zentaria.model.util;

public class TableFileUtil {
	public TableFileUtil() {
	}

	public static boolean checkExcelFile(String selectedFile, String tag, boolean a2) {
		return false;
	}

	public static String[][] loadFile(String path, char[] delimiters, String tag, int importType, Object a4, String[] columnNames) {
		java.util.List<String> lines;
		try {
			lines = java.nio.file.Files.readAllLines(java.nio.file.Paths.get(path));
		} catch (java.io.IOException e) {
			throw new com.zentaria.util.exceptions.FlException("File_not_found#" + path);
		}
		StringBuilder split = new StringBuilder();
		for (char delimiter : delimiters) {
			split.append(split.length() == 0 ? "" : "|").append(java.util.regex.Pattern.quote(String.valueOf(delimiter)));
		}
		java.util.List<String[]> rows = new java.util.ArrayList<>();
		for (String line : lines) {
			if (!line.trim().isEmpty() && !line.startsWith("%")) {
				rows.add(line.split(split.toString(), -1));
			}
		}
		return rows.toArray(new String[0][]);
	}

	public static String[][] loadFile(String path, String sheet, String range, String tag, boolean[] units) {
		return null;
	}

	public static void saveFile(String path, String sheet, String range, boolean overwrite, Object values, String[][] headers, Object a6, String tag, boolean[] units) {
	}

	public static void saveFile(String path, String[][] data, String tag, String[] headers) {
		StringBuilder text = new StringBuilder();
		if (headers != null && headers.length > 0) {
			text.append("% ").append(String.join("\t", headers)).append('\n');
		}
		for (String[] row : data) {
			text.append(String.join("\t", row)).append('\n');
		}
		try {
			java.nio.file.Files.write(java.nio.file.Paths.get(path), text.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
		} catch (java.io.IOException e) {
			throw new com.zentaria.util.exceptions.FlException("Cannot_write_file#" + path);
		}
	}
}
