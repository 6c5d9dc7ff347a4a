// Stand-in for the platform's com.zentaria.model.dbimodel.BatchFeatureList: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

import java.util.List;

public class BatchFeatureList extends PropFeatureList<BatchFeature> {
	public BatchFeatureList() {
	}

	public Object get(Object j) {
		return null;
	}

	public List getActiveList() {
		return null;
	}

	public int index(String tag) {
		return 0;
	}

	public int size() {
		return 0;
	}
}
