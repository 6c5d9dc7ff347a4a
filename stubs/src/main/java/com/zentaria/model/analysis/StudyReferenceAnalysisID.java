// Stand-in for the platform's com.zentaria.model.analysis.StudyReferenceAnalysisID: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.analysis;

public class StudyReferenceAnalysisID {
	public StudyReferenceAnalysisID() {
	}

	public static class StudyReference {
		public StudyReference() {
		}

		public static Object id() {
			return null;
		}
	}
}
