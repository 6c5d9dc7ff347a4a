// Stand-in for the platform's com.zentaria.model.analysis.ComAnalysisID: the study steps this stand-in knows.
package com.zentaria.model.analysis;

public enum ComAnalysisID implements AnalysisID {
	Stationary, Transient, Eigenvalue;

	public String descr() {
		return name();
	}

	public String getIcon() {
		return name().toLowerCase(java.util.Locale.ENGLISH) + ".png";
	}

	public String id() {
		return name();
	}

	/** The tag prefix of a study step of this type. */
	public String shortName() {
		return name().toLowerCase(java.util.Locale.ENGLISH);
	}
}
