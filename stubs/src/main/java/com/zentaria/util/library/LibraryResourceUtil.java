// Stand-in for the platform's com.zentaria.util.library.LibraryResourceUtil: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.library;

import com.zentaria.util.classes.FileManagerUtil;

public enum LibraryResourceUtil {
	RESOURCE_NAMES;

	public static Object a(Object fileSize) {
		return null;
	}

	public static String a(Object expectedComputationTime, Object lastComputationTime) {
		return null;
	}

	/** The description of a library file: none stored beside the files here. */
	public static String a(String path, boolean baseLibrary, FileManagerUtil.DescriptionResource descriptionResource) {
		return "";
	}

	public static String b(long parseLong) {
		return null;
	}

	/** The ending of a library's resource folder names. */
	public static String c() {
		return getResourceSuffix();
	}

	public static String c(String b) {
		return null;
	}

	public boolean contains(String baseName) {
		return false;
	}

	public static boolean excludesDocumentation(String a0) {
		return false;
	}

	public static boolean formatSize(long size) {
		return false;
	}

	public static String getApplicationExtension() {
		return null;
	}

	public static String getResourceSuffix() {
		return "_resources";
	}

	/** The readme text of a library file (computation time, memory): none stored beside the files here. */
	public static String h(String filePath) {
		return "";
	}

	public static String readDescription(String modelPath, boolean startsWith, Object a2) {
		return null;
	}

	public static <R> R resolveComputationTime(String filePath, Object runnable, long computationTime, boolean a3) {
		return null;
	}
}
