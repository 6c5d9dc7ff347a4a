// Stand-in for the platform's com.zentaria.model.dbimodel.StudyFeatureList: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

import com.zentaria.model.operations.IOperation;
import java.util.List;

public class StudyFeatureList extends PropFeatureList<StudyFeature> {
	public StudyFeatureList() {
	}

	public void clear() {
	}

	public String[] getAllowedOperations() {
		return null;
	}

	public List<IOperation> getOperations() {
		return null;
	}

	public int index(String tag) {
		return 0;
	}

	public void remove(String tagforremove) {
	}

	public void removeCurveComponents(String[] array) {
	}

	public int size() {
		return 0;
	}

	public String uniquetag(String featureTag) {
		return null;
	}
}
