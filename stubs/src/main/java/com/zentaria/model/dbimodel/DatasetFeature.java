// Stand-in for the platform's com.zentaria.model.dbimodel.DatasetFeature: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

public class DatasetFeature extends ResultFeature {
	public DatasetFeature() {
	}

	public SOL_ANALYSIS_TYPES getAnalysisType() {
		return null;
	}

	public boolean hasProperty(String a0) {
		return false;
	}
}
