// Stand-in for the platform's com.zentaria.model.dbimodel.StudyFeatureList: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

import com.zentaria.model.operations.IOperation;
import java.util.List;

public class StudyFeatureList extends PropFeatureList<StudyFeature> {
	public StudyFeatureList() {
	}

	public String[] getAllowedOperations() {
		return new String[0];
	}

	public int index(String tag) {
		return super.index(tag);
	}

	public void removeCurveComponents(String[] array) {
	}

	public int size() {
		return super.size();
	}

	public String uniquetag(String featureTag) {
		return (String) super.uniquetag(featureTag);
	}
}
