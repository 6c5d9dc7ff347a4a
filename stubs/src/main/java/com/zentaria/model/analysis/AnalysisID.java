// Stand-in for the platform's com.zentaria.model.analysis.AnalysisID: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.analysis;

import com.zentaria.util.license.LicenseType;

public class AnalysisID {
	public AnalysisID() {
	}

	public String descr() {
		return null;
	}

	public String getIcon() {
		return null;
	}

	public LicenseType[][] getLicenseRequirements() {
		return null;
	}

	public String id() {
		return null;
	}

	public boolean isSpecialCaseOf(String typeID) {
		return false;
	}

	public String shortName() {
		return null;
	}
}
