// Placeholder for the unknown type of com.zentaria.model.dbimodel.ModelNode.physics(): replace it with the real type.
package com.zentaria.model.dbimodel;

public class Placeholder_ModelNode_physics {
	public Placeholder_ModelNode_physics() {
	}

	public String[][] insert(String path, String[] selection2, String[] selectedNames) {
		return null;
	}
}
