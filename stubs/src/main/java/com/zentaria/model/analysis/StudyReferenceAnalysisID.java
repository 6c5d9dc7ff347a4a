// Stand-in for the platform's com.zentaria.model.analysis.StudyReferenceAnalysisID: the study reference step.
package com.zentaria.model.analysis;

public enum StudyReferenceAnalysisID implements AnalysisID {
	StudyReference;

	public String id() {
		return name();
	}

	/** The lower-case name, as StudyFeatureID's. */
	public String shortName() {
		return name().toLowerCase(java.util.Locale.ENGLISH);
	}
}
