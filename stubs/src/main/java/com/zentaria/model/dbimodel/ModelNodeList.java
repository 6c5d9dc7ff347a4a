// Stand-in for the platform's com.zentaria.model.dbimodel.ModelNodeList: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

public class ModelNodeList<T extends ModelNode> extends ModelEntityList<T> {
	public ModelNodeList() {
	}

	public ModelNode create(String uniquetag, boolean defineAllFrames) {
		return add(String.valueOf(uniquetag));
	}

	public int size() {
		return super.size();
	}

	public String[] tags() {
		return (String[]) super.tags();
	}
}
