// Stand-in for the platform's com.zentaria.util.classes.FileUri: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.classes;

public class FileUri {
	public FileUri() {
	}

	public static String of(String path) {
		return null;
	}
}
