// Stand-in for the platform's com.zentaria.model.dbimodel.BatchFeatureList: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

import java.util.List;

public class BatchFeatureList extends PropFeatureList<BatchFeature> {
	public BatchFeatureList() {
	}

	public Object get(Object j) {
		return j instanceof Integer ? super.get((Integer) j) : super.get(String.valueOf(j));
	}

	public List getActiveList() {
		return (List) super.getActiveList();
	}

	public int index(String tag) {
		return super.index(tag);
	}

	public int size() {
		return super.size();
	}
}
