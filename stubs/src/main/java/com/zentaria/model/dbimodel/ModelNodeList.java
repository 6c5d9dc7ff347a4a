// Stand-in for the platform's com.zentaria.model.dbimodel.ModelNodeList: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

public class ModelNodeList<T extends ModelNode> extends ModelEntityList<T> {
	public ModelNodeList() {
	}

	public ModelNode create(String uniquetag, boolean defineAllFrames) {
		ModelNode node = add(String.valueOf(uniquetag));
		node.defineAllFrames = defineAllFrames;
		return node;
	}

	/** A new component of the type: "ExtraDim" makes an extra dimension. */
	public ModelNode create(String uniquetag, String type) {
		ModelNode node = add(uniquetag);
		node.modelType = "ExtraDim".equals(type) ? MODEL_NODE_TYPES.EXTRA_DIMENSION : MODEL_NODE_TYPES.STANDARD;
		return node;
	}

	public int size() {
		return super.size();
	}

	public String[] tags() {
		return (String[]) super.tags();
	}
}
