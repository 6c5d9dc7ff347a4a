// Stand-in for the platform's com.zentaria.util.methods.TextUtil: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.methods;

import java.io.File;

public class TextUtil {
	public TextUtil() {
	}

	public static String getExtension(File file) {
		return null;
	}

	public static String[] split(String property, char a1) {
		return new String[0];
	}
}
