// Stand-in for the platform's com.zentaria.nativeutil.constants.Evaluation: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.constants;

public class Evaluation {
	public Evaluation() {
	}

	public static class Result {
		public Evaluation.Error error;

		public Result() {
		}
	}

	public static class Error {
		private final com.zentaria.util.exceptions.FlException exception;

		public Error(com.zentaria.util.exceptions.FlException exception) {
			this.exception = exception;
		}

		public com.zentaria.util.exceptions.FlException getException() {
			return exception;
		}
	}
}
