// Stand-in for the platform's com.zentaria.model.dbimodel.ReportFeature: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

public class ReportFeature extends PropFeature {
	public ReportFeature() {
	}

	public ReportFeature create(String tag, int type) {
		return null;
	}

}
