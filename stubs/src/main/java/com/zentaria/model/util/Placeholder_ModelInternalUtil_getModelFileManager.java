// Placeholder for the unknown type of com.zentaria.model.util.ModelInternalUtil.getModelFileManager(): replace it with the real type.
package com.zentaria.model.util;

public class Placeholder_ModelInternalUtil_getModelFileManager {
	public Placeholder_ModelInternalUtil_getModelFileManager() {
	}

	public boolean hasExcel() {
		return false;
	}

	public String[] listSubdirectories(String path, int a1, boolean a2, String libraryTag) {
		return new String[0];
	}

	public void writeExcelSheet(String path, String selectedFile, String tag, String sheet, String range, boolean overwrite, boolean a6, boolean a7) {
	}
}
