// Stand-in for the platform's com.zentaria.model.util.CompilationResult: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.util;

import com.zentaria.util.classes.TextRange;

public class CompilationResult {
	public CompilationResult() {
	}

	public static class CompilationProblem {
		public String message;

		public TextRange range;

		public Object type;

		public CompilationProblem() {
		}
	}

	public static class ProblemType {
		public static final Object ERROR = null;

		public static final Object WARNING = null;

		public ProblemType() {
		}
	}
}
