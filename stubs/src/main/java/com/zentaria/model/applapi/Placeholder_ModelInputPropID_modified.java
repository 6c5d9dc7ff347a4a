// Placeholder for the unknown type of com.zentaria.model.applapi.MaterialDB.ModelInputPropID.modified: replace it with the real type.
package com.zentaria.model.applapi;

public class Placeholder_ModelInputPropID_modified {
	public Placeholder_ModelInputPropID_modified() {
	}

	public String getName() {
		return null;
	}
}
