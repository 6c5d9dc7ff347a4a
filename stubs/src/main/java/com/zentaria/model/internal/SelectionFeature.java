// Stand-in for the platform's com.zentaria.model.internal.SelectionFeature: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.internal;

public class SelectionFeature extends com.zentaria.model.dbimodel.SelectionFeature {
	public SelectionFeature() {
	}

	public double getDouble(String a0) {
		return 0;
	}

	public String getOperationID() {
		return null;
	}
}
