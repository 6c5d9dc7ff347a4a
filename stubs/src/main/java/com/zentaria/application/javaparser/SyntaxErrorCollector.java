// Stand-in for the platform's com.zentaria.application.javaparser.SyntaxErrorCollector: members that the GUI calls, with plain default behaviour.
package com.zentaria.application.javaparser;

import com.zentaria.model.dbimodel.Model;
import java.util.HashMap;

public class SyntaxErrorCollector {
	public SyntaxErrorCollector() {
	}

	public static HashMap collect(Model model) {
		return null;
	}

	public static boolean hasNewErrors(HashMap syntaxErrorsBefore, HashMap syntaxErrors) {
		return false;
	}
}
