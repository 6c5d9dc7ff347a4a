// Stand-in for the platform's com.zentaria.util.library.LibraryUpdateManager: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.library;

public class LibraryUpdateManager {
	public LibraryUpdateManager() {
	}

	public LibraryUpdateInstaller createInstaller(String singularType, String installDir, String docPath, String tempFilePath) {
		return new LibraryUpdateInstaller(singularType, installDir, tempFilePath);
	}

	private static LibraryUpdateManager instance;

	public static LibraryUpdateManager getInstance() {
		if (instance == null) {
			instance = new LibraryUpdateManager();
		}
		return instance;
	}

	public void invalidate(String singularType) {
	}
}
