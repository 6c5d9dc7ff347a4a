// Stand-in for the platform's com.zentaria.model.analysis.AnalysisID: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.analysis;

import com.zentaria.util.license.LicenseType;

public interface AnalysisID {
	public default String descr() {
		return null;
	}

	public default String getIcon() {
		return null;
	}

	/** The licence sets the step needs, each to be held in full: none for the steps this stand-in knows. */
	public default LicenseType[][] getLicenseRequirements() {
		return new LicenseType[0][];
	}

	public default String id() {
		return null;
	}

	/** A step type is a special case of itself only. */
	public default boolean isSpecialCaseOf(String typeID) {
		return id() != null && id().equals(typeID);
	}

	public default String shortName() {
		return null;
	}
}
