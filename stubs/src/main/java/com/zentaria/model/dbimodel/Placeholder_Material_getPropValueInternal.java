// Placeholder for the unknown type of com.zentaria.model.dbimodel.Material.getPropValueInternal(): replace it with the real type.
package com.zentaria.model.dbimodel;

public class Placeholder_Material_getPropValueInternal {
	public Placeholder_Material_getPropValueInternal() {
	}

	public boolean isValid() {
		return false;
	}
}
