// Stand-in for the platform's com.zentaria.util.library.a: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.library;

import java.io.File;

public class a {
	public a() {
	}

	public static String[] a(File modelXmlFile, Object description, Object keywords) {
		return new String[0];
	}
}
