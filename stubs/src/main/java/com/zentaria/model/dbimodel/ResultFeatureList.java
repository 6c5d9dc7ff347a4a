// Stand-in for the platform's com.zentaria.model.dbimodel.ResultFeatureList: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

public class ResultFeatureList<T extends ResultFeature> extends PropFeatureList<T> {
	public ResultFeatureList() {
	}

	public T create(Object tag, Object type) {
		return super.create(tag, type);
	}

	public String uniquetag(String a0) {
		return (String) super.uniquetag(a0);
	}
}
