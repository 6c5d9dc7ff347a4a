// Stand-in for the platform's com.zentaria.model.dbimodel.ReportFeature: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

public class ReportFeature extends ModelEntityList {
	public ReportFeature() {
	}

	public boolean getBoolean(String a0) {
		return false;
	}

	public Model getModel() {
		return null;
	}
}
