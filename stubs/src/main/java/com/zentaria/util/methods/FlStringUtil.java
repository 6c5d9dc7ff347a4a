// Stand-in for the platform's com.zentaria.util.methods.FlStringUtil: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.methods;

import java.io.File;
import java.io.Serializable;
import java.util.Collection;
import java.util.Set;

public enum FlStringUtil {
	;

	public static final String NEWLINE = "NEWLINE";

	/** The text after that many blanks. */
	public static Object addBlanks(int a0, String a1) {
		return " ".repeat(Math.max(0, a0)) + a1;
	}

	public static String[] addString(Object types, String a1, int length) {
		return new String[0];
	}

	public static String[] array(int length, Object a1) {
		return new String[0];
	}

	public static String capitalize(String substring) {
		return null;
	}

	public static boolean checkValidTag(String replace) {
		return false;
	}

	public static String concat(String[] strings) {
		return null;
	}

	public static Object concatArrays(Object a0, String[] a1) {
		return null;
	}

	/** Whether the array (or collection) holds the string. */
	public static boolean contains(Object propNames, String s) {
		if (propNames instanceof java.util.Collection) {
			return ((java.util.Collection<?>) propNames).contains(s);
		}
		return propNames instanceof Object[] && java.util.Arrays.asList((Object[]) propNames).contains(s);
	}

	public static Object containsIgnoreCase(String[] tags, String name) {
		return null;
	}

	/** The unit as it is shown (here as written). */
	public static String convertUnitToUnicode(String symbol, Object a1) {
		return symbol;
	}

	public static int countCharsOfType(String timeExpr, char a1) {
		return 0;
	}

	public static int countOccurrences(String substring, char a1) {
		return 0;
	}

	public static String decryptString(String encryptedPassword, int a1) {
		return null;
	}

	/** The strings without those to delete. */
	public static String[] delete(String[] currentlySelected, String[] allSel) {
		java.util.List<String> deleted = java.util.Arrays.asList(allSel);
		return java.util.Arrays.stream(currentlySelected).filter(value -> !deleted.contains(value)).toArray(String[]::new);
	}

	public static String delimitedString(String[] cells, String a1) {
		return String.join(a1, cells);
	}

	public static String encodeURIPathSegment(Object relativePath) {
		return null;
	}

	/** A one-way digest of the password (hex SHA-256), the same for the same password. */
	public static String encryptString(String password, int a1) {
		try {
			byte[] digest = java.security.MessageDigest.getInstance("SHA-256").digest(String.valueOf(password).getBytes(java.nio.charset.StandardCharsets.UTF_8));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (java.security.NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Equal strings or string arrays (element by element); null equals null. */
	public static boolean equals(Serializable oldClient, Serializable clientType) {
		if (oldClient instanceof Object[] && clientType instanceof Object[]) {
			return java.util.Arrays.equals((Object[]) oldClient, (Object[]) clientType);
		}
		return java.util.Objects.equals(oldClient, clientType);
	}

	public static String extractUnitExpr(String a0) {
		return null;
	}

	/** The indices of the strings equal to the one asked for. */
	public static int[] find(String[] ftags, String a1) {
		return java.util.stream.IntStream.range(0, ftags.length).filter(i -> ftags[i].equals(a1)).toArray();
	}

	public static int getAppendTextCroppingAmount(int length, int a1, int maxLength) {
		return 0;
	}

	/** The text after the last dot of the file name, or "". */
	public static String getExtension(File file) {
		String name = file.getName();
		int dot = name.lastIndexOf('.');
		return dot < 0 ? "" : name.substring(dot + 1);
	}

	public static String getExtension(String previous, Object a1) {
		return null;
	}

	/** The file name, without its extension when the flag is set. */
	public static String getFileName(File file, boolean a1) {
		String name = file.getName();
		int dot = name.lastIndexOf('.');
		return a1 && dot > 0 ? name.substring(0, dot) : name;
	}

	/** A stable key of the strings, usable as a file name: a name-based UUID of them. */
	public static String getKey(String[] a0) {
		return java.util.UUID.nameUUIDFromBytes(String.join("\n", a0).getBytes(java.nio.charset.StandardCharsets.UTF_8)).toString();
	}

	public static Set<Set<String>> getReducedSet(String[][] requiredUnavailableLicenses, boolean a1) {
		return new java.util.HashSet<>();
	}

	/** The index of the first entry equal to name, or -1 when there is none (or no array). */
	public static int indexOf(String[] names, String name) {
		return names == null ? -1 : java.util.Arrays.asList(names).indexOf(name);
	}

	public static boolean isLetter(char charAt) {
		return false;
	}

	public static boolean isNullOrEmpty(String fullFilename) {
		return fullFilename == null || fullFilename.isEmpty();
	}

	public static boolean isNumber(Object spanContent) {
		return false;
	}

	/** Shorter than 16 characters, each an ASCII character from 33 to 126 (the empty password too). */
	public static boolean isValidPassword(String newPassword) {
		return newPassword.length() < 16 && newPassword.chars().allMatch(c -> c >= 33 && c <= 126);
	}

	public static boolean isVariableName(String tag) {
		return false;
	}

	public static boolean isXMLWithElement(String clipboardContent, String[] a1) {
		return false;
	}

	public static String join(String[] branchNames, String a1) {
		return null;
	}

	/** The strings of the first array, then those of the second. */
	public static String[] merge(String[] staticFunctionDescriptions, String[] columnHeaders) {
		java.util.List<String> all = new java.util.ArrayList<>(java.util.Arrays.asList(staticFunctionDescriptions == null ? new String[0] : staticFunctionDescriptions));
		all.addAll(java.util.Arrays.asList(columnHeaders == null ? new String[0] : columnHeaders));
		return all.toArray(new String[0]);
	}

	/** The text with the character put before it up to the width. */
	public static String padLeft(String banner, char a1, int width) {
		return String.valueOf(a1).repeat(Math.max(0, width - banner.length())) + banner;
	}

	/** The text with the character put after it up to the width. */
	public static String padRight(String line, char a1, int ww) {
		return line + String.valueOf(a1).repeat(Math.max(0, ww - line.length()));
	}

	public static String[] prepend(String a0, String[] knownSchemes) {
		return new String[0];
	}

	public static String[] removeBlanks(String[] delete) {
		return new String[0];
	}

	public static String[] removeString(String[] subModelsLastDrawOrSketch, int idx) {
		return new String[0];
	}

	public static String removeTrailingDigits(String searchString) {
		return null;
	}

	/** Adds the words of the text (split at white space) to the tokens. */
	public static void sTokenize(String searchString, Collection<String> tokens) {
		for (String token : searchString.trim().split("\\s+")) {
			if (!token.isEmpty()) {
				tokens.add(token);
			}
		}
	}

	public static String shortenEntityPath(String s) {
		return null;
	}

	public static String valueOf(int value) {
		return String.valueOf(value);
	}

	public static void sort(String[] props2show) {
	}

	public static String[] split(String substring, char a1, boolean a2) {
		return new String[0];
	}

	/** The parts of the text between the separator characters (none for an empty text). */
	public static String[] strSplit(String skipCols, char a1) {
		return skipCols.isEmpty() ? new String[0] : skipCols.split(java.util.regex.Pattern.quote(String.valueOf(a1)), -1);
	}

	public static String[] strSplitBalanced(String substring) {
		return new String[0];
	}

	public static Object stringContains(String[] validValues, String a1) {
		return null;
	}

	public static String stripNumberSuffix(String tag) {
		return tag == null ? null : tag.replaceAll("[0-9]+$", "");
	}

	/** The text without the suffix at its end. */
	public static String stripSuffix(String text, String a1) {
		return text.endsWith(a1) ? text.substring(0, text.length() - a1.length()) : text;
	}

	public static String subStringBeforeFirst(String title, String a1) {
		return null;
	}

	public static String subStringBeforeLast(String name, String a1) {
		int pos = name.lastIndexOf(a1);
		return pos < 0 ? name : name.substring(0, pos);
	}

	public static String[] toStringArray(Object range) {
		return new String[0];
	}

	public static String[] unique(String[] array) {
		return new String[0];
	}

	public static class DegreeFormat {
		public static final Object SYMBOL = null;

		public static final Object UNICODE = null;

		public DegreeFormat() {
		}
	}
}
