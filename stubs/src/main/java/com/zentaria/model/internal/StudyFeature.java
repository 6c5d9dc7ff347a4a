// Stand-in for the platform's com.zentaria.model.internal.StudyFeature: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.internal;

import com.zentaria.model.dbimodel.ComponentSelectionList;

public class StudyFeature extends com.zentaria.model.dbimodel.StudyFeature {
	public StudyFeature() {
	}
}
