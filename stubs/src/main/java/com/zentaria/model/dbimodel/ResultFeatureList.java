// Stand-in for the platform's com.zentaria.model.dbimodel.ResultFeatureList: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

public class ResultFeatureList<T> extends CommonList {
	public ResultFeatureList() {
	}

	public String uniquetag(String a0) {
		return null;
	}
}
