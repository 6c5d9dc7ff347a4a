// Stand-in for the platform's com.zentaria.model.internal.WorkPlaneFeature: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.internal;

public class WorkPlaneFeature extends com.zentaria.model.dbimodel.WorkPlaneFeature {
	public WorkPlaneFeature() {
	}

	public boolean getBoolean(String a0) {
		return false;
	}
}
