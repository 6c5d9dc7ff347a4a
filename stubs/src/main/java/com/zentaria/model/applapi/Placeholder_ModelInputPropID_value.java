// Placeholder for the unknown type of com.zentaria.model.applapi.MaterialDB.ModelInputPropID.value: replace it with the real type.
package com.zentaria.model.applapi;

public class Placeholder_ModelInputPropID_value {
	public Placeholder_ModelInputPropID_value() {
	}

	public String getName() {
		return null;
	}
}
