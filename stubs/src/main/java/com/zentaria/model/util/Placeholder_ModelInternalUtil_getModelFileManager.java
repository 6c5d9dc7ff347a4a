// Placeholder for the unknown type of com.zentaria.model.util.ModelInternalUtil.getModelFileManager(): replace it with the real type.
package com.zentaria.model.util;

public class Placeholder_ModelInternalUtil_getModelFileManager {
	public Placeholder_ModelInternalUtil_getModelFileManager() {
	}

	public boolean hasExcel() {
		return false;
	}

	/** The sub-folders of the folder that hold library files (.mph) at most that many levels down (-1: any), sorted. */
	public String[] listSubdirectories(String path, int a1, boolean a2, String libraryTag) {
		java.io.File[] dirs = new java.io.File(path).listFiles(java.io.File::isDirectory);
		if (dirs == null) {
			return new String[0];
		}
		java.util.Arrays.sort(dirs);
		return java.util.Arrays.stream(dirs).filter(d -> holdsLibraryFiles(d, a1)).map(java.io.File::getPath).toArray(String[]::new);
	}

	private static boolean holdsLibraryFiles(java.io.File dir, int levels) {
		java.io.File[] files = dir.listFiles();
		if (files == null || levels == 0) {
			return false;
		}
		for (java.io.File f : files) {
			if (f.isFile() ? f.getName().endsWith(".mph") : holdsLibraryFiles(f, levels - 1)) {
				return true;
			}
		}
		return false;
	}

	public void writeExcelSheet(String path, String selectedFile, String tag, String sheet, String range, boolean overwrite, boolean a6, boolean a7) {
	}
}
