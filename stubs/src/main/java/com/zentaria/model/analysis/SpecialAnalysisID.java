// Stand-in for the platform's com.zentaria.model.analysis.SpecialAnalysisID: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.analysis;

public class SpecialAnalysisID {
	public SpecialAnalysisID() {
	}

	public static class Fatigue {
		public Fatigue() {
		}

		public static Object id() {
			return null;
		}
	}

	public static class StationaryPlugflow {
		public StationaryPlugflow() {
		}

		public static Object id() {
			return null;
		}
	}
}
