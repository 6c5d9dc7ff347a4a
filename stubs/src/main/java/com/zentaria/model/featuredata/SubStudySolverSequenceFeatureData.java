// Stand-in for the platform's com.zentaria.model.featuredata.SubStudySolverSequenceFeatureData: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.featuredata;

import com.zentaria.model.dbimodel.Study;

public class SubStudySolverSequenceFeatureData {
	public SubStudySolverSequenceFeatureData() {
	}

	public Study getStudy() {
		return null;
	}
}
