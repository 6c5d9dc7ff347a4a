// Stand-in for the platform's com.zentaria.model.dbimodel.ResultBaseFeature: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

public class ResultBaseFeature extends PropFeature {
	public ResultBaseFeature() {
	}

	public boolean hasProperty(String a0) {
		return false;
	}
}
