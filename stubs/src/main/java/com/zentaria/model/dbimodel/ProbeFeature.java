// Stand-in for the platform's com.zentaria.model.dbimodel.ProbeFeature: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

public class ProbeFeature extends PropFeature {
	public ProbeFeature() {
	}

	public ProbeFeatureList feature() {
		return null;
	}

	public void genResult(String dspTag) {
	}

	public NodeGroup getNodeGroup() {
		return null;
	}

	public String getOperationID() {
		return null;
	}

	public boolean isActive() {
		return false;
	}

	public String model() {
		return null;
	}
}
