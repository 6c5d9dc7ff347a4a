// Stand-in for the platform's com.zentaria.util.classes.CsUri: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.classes;

import java.io.IOException;

public class CsUri extends ModelUri {
	public CsUri() {
	}

	public String getPath() {
		return null;
	}

	public boolean isFile() {
		return false;
	}

	public static boolean isUri(String path) throws IOException {
		return false;
	}

	public static Object parse(String path) {
		return null;
	}
}
