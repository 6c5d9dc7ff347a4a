// Stand-in for the platform's com.zentaria.application.util.CodeRenamer: members that the GUI calls, with plain default behaviour.
package com.zentaria.application.util;

import com.zentaria.application.javaparser.MethodInfo;
import com.zentaria.util.classes.FeatureProperty;

public class CodeRenamer {
	public CodeRenamer() {
	}

	public static FeatureProperty rename(String method, MethodInfo info, String oldTag, String newTag, int textRangeBegin) {
		return null;
	}
}
