// Stand-in for the platform's com.zentaria.util.library.LibraryUpdateLauncher: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.library;

public class LibraryUpdateLauncher {
	public LibraryUpdateLauncher() {
	}

	public static void launch(Object a0) {
	}
}
