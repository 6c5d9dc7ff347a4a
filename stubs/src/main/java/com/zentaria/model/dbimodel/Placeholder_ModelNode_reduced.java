// Placeholder for the unknown type of com.zentaria.model.dbimodel.ModelNode.reduced(): replace it with the real type.
package com.zentaria.model.dbimodel;

public class Placeholder_ModelNode_reduced {
	public Placeholder_ModelNode_reduced() {
	}

	public ReducedModel create(String uniqueTag, String id) {
		return null;
	}

	public String uniquetag(String shortName) {
		return null;
	}
}
