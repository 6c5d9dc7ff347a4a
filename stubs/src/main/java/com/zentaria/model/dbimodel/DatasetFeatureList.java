// Stand-in for the platform's com.zentaria.model.dbimodel.DatasetFeatureList: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

import java.util.List;

public class DatasetFeatureList extends ResultFeatureList<DatasetFeature> {
	public DatasetFeatureList() {
	}

	public List getActiveList() {
		return null;
	}

	public Object getSolutions() {
		return null;
	}

	public boolean hasTag(String tag) {
		return false;
	}

	public void remove(String datasetTag) {
	}

	public String[] tags() {
		return null;
	}

	public String uniquetag(String a0) {
		return null;
	}
}
