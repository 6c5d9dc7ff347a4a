// Placeholder for the unknown type of com.zentaria.model.applapi.MaterialDB.ModelInputPropID.minpRequested: replace it with the real type.
package com.zentaria.model.applapi;

public class Placeholder_ModelInputPropID_minpRequested {
	public Placeholder_ModelInputPropID_minpRequested() {
	}

	public Object getDescription() {
		return null;
	}

	public String getName() {
		return null;
	}
}
