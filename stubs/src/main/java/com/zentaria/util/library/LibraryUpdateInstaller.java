// Stand-in for the platform's com.zentaria.util.library.LibraryUpdateInstaller: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.library;

import java.io.File;

public class LibraryUpdateInstaller {
	public LibraryUpdateInstaller() {
	}

	public void completed() {
	}

	public String[] installFiles(File archive, boolean installDocumentation) {
		return new String[0];
	}

	public void shutDown() {
	}

	public void start() {
	}
}
