// Placeholder for the unknown type of com.zentaria.model.applapi.MaterialDB.ModelInputPropID.minpVisibility: replace it with the real type.
package com.zentaria.model.applapi;

public class Placeholder_ModelInputPropID_minpVisibility {
	public Placeholder_ModelInputPropID_minpVisibility() {
	}

	public String getName() {
		return null;
	}
}
