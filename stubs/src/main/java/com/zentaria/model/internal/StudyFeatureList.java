// Stand-in for the platform's com.zentaria.model.internal.StudyFeatureList: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.internal;

import com.zentaria.model.operations.IOperation;
import java.util.Iterator;
import java.util.List;

public class StudyFeatureList extends com.zentaria.model.dbimodel.StudyFeatureList {
	public StudyFeatureList() {
	}

	public void clear() {
	}

	public List<IOperation> getOperations() {
		return null;
	}

	public int index(String tag) {
		return 0;
	}

	public Iterator iterator() {
		return null;
	}

	public void remove(String tagforremove) {
	}

	public void removeCurveComponents(String[] array) {
	}

	public int size() {
		return 0;
	}

	public String uniquetag(String tagName) {
		return null;
	}
}
