// Stand-in for the platform's com.zentaria.nativeutil.constants.Evaluation: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.constants;

public class Evaluation {
	public Evaluation() {
	}

	public static class Result {
		public Result() {
		}
	}
}
