// Placeholder for the unknown type of com.zentaria.model.dbimodel.ModelNode.view(): replace it with the real type.
package com.zentaria.model.dbimodel;

public class Placeholder_ModelNode_view {
	public Placeholder_ModelNode_view() {
	}

	public View create(String uniqueTag, String geomTag) {
		return null;
	}

	public View create(String uniqueTag, String geomTag, String workPlaneTag) {
		return null;
	}

	public String uniquetag(String shortName) {
		return null;
	}
}
