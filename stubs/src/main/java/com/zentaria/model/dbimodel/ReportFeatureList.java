// Stand-in for the platform's com.zentaria.model.dbimodel.ReportFeatureList: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

public class ReportFeatureList extends PropFeatureList<ReportFeature> {
	public ReportFeatureList() {
	}

	public ReportFeature create(Object uniquetag, int id) {
		return super.create(uniquetag, id);
	}

	public String uniquetag(String a0) {
		return (String) super.uniquetag(a0);
	}
}
