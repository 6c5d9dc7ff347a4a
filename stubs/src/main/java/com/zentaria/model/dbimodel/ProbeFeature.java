// Stand-in for the platform's com.zentaria.model.dbimodel.ProbeFeature: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

public class ProbeFeature extends PropFeature {
	/** Parts made when first asked for. */
	private final java.util.Map<String, Object> parts = new java.util.HashMap<>();

	public ProbeFeature() {
	}

	public ProbeFeatureList feature() {
		return (ProbeFeatureList) part("feature", () -> new ProbeFeatureList());
	}

	public void genResult(String dspTag) {
	}

	public NodeGroup getNodeGroup() {
		return super.getNodeGroup();
	}

	public String getOperationID() {
		return super.getOperationID();
	}


	public String model() {
		return super.model();
	}
}
