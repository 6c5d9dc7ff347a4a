// Stand-in for the platform's com.zentaria.util.methods.FileNameUtil: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.methods;

import java.io.File;

public class FileNameUtil {
	public FileNameUtil() {
	}

	public static String getName(File file, boolean a1) {
		return null;
	}
}
