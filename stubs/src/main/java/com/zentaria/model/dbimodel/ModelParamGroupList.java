// Stand-in for the platform's com.zentaria.model.dbimodel.ModelParamGroupList: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

public class ModelParamGroupList extends ModelEntityList<ModelParamGroup> {
	public ModelParamGroupList() {
	}

	public ModelParamGroup create(String tag) {
		return add(String.valueOf(tag));
	}

	public String uniquetag(String a0) {
		return (String) super.uniquetag(a0);
	}
}
