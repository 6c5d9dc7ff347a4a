// Placeholder for the unknown type of com.zentaria.model.applapi.MaterialDB.ModelInputPropID.minpGroup: replace it with the real type.
package com.zentaria.model.applapi;

public class Placeholder_ModelInputPropID_minpGroup {
	public Placeholder_ModelInputPropID_minpGroup() {
	}

	public String name() {
		return null;
	}
}
