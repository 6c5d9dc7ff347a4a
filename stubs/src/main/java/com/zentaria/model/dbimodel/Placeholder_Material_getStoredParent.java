// Placeholder for the unknown type of com.zentaria.model.dbimodel.Material.getStoredParent(): replace it with the real type.
package com.zentaria.model.dbimodel;

public class Placeholder_Material_getStoredParent extends ModelNode {
	public Placeholder_Material_getStoredParent() {
	}

	public String tag() {
		return null;
	}
}
