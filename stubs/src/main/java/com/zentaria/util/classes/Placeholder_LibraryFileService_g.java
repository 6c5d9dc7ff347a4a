// Placeholder for the unknown type of com.zentaria.util.classes.LibraryFileService.g(): replace it with the real type.
package com.zentaria.util.classes;

public class Placeholder_LibraryFileService_g {
	public Placeholder_LibraryFileService_g() {
	}

	public void a(String tag, String string, int a2) {
	}

	public LibraryFileService.FileInfo e(String filePath) {
		return null;
	}

	public void v(String tag) {
	}
}
