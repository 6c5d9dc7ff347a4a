// Stand-in for the platform's com.zentaria.model.dbimodel.ReducedModel: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

import com.zentaria.model.util.ReducedModelCandidate;

public class ReducedModel extends CommonFeature {
	/** Parts made when first asked for. */
	private final java.util.Map<String, Object> parts = new java.util.HashMap<>();

	public ReducedModel() {
	}

	public Placeholder_ReducedModel_getROMData getROMData() {
		return (Placeholder_ReducedModel_getROMData) parts.computeIfAbsent("getROMData", k -> new Placeholder_ReducedModel_getROMData());
	}

	public String getSrc() {
		return null;
	}

	public void setConfiguration(ReducedModelCandidate candidate) {
	}
}
