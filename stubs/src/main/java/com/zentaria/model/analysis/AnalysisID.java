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

	public default LicenseType[][] getLicenseRequirements() {
		return null;
	}

	public default String id() {
		return null;
	}

	public default boolean isSpecialCaseOf(String typeID) {
		return false;
	}

	public default String shortName() {
		return null;
	}
}
