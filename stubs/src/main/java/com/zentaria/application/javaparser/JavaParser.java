// Stand-in for the platform's com.zentaria.application.javaparser.JavaParser: members that the GUI calls, with plain default behaviour.
package com.zentaria.application.javaparser;

import com.zentaria.util.classes.FeatureProperty;

public class JavaParser {
	public JavaParser() {
	}

	public JavaParser(String method, Object a1, boolean a2, boolean a3) {
	}

	public FeatureProperty rename(MethodInfo info, String[] su, String newName, int textRangeBegin) {
		return null;
	}

	public static class ParseMode {
		public static final Object STANDARD = null;

		public ParseMode() {
		}
	}
}
