// Stand-in for the platform's com.zentaria.model.dbimodel.DatasetFeatureList: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

import java.util.List;

public class DatasetFeatureList extends ResultFeatureList<DatasetFeature> {
	public DatasetFeatureList() {
	}

	public List getActiveList() {
		return (List) super.getActiveList();
	}

	public Object getSolutions() {
		return null;
	}

	public boolean hasTag(String tag) {
		return super.hasTag(tag);
	}

	public void remove(String datasetTag) {
	}

	public String[] tags() {
		return (String[]) super.tags();
	}

	public String uniquetag(String a0) {
		return (String) super.uniquetag(a0);
	}
}
