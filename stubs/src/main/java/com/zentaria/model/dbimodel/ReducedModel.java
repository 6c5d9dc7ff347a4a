// Stand-in for the platform's com.zentaria.model.dbimodel.ReducedModel: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

import com.zentaria.model.util.ReducedModelCandidate;

public class ReducedModel extends CommonFeature {
	public ReducedModel() {
	}

	public Placeholder_ReducedModel_getROMData getROMData() {
		return null;
	}

	public String getSrc() {
		return null;
	}

	public void setConfiguration(ReducedModelCandidate candidate) {
	}
}
