// Stand-in for the platform's com.zentaria.util.classes.CsUri: the URI of a model file.
package com.zentaria.util.classes;

import java.io.IOException;

public class CsUri extends ModelUri {
	public CsUri() {
	}

	public String getPath() {
		return path;
	}

	public boolean isFile() {
		return path != null;
	}

	public static boolean isUri(String path) throws IOException {
		return false;
	}

	public static Object parse(String path) {
		return null;
	}
}
