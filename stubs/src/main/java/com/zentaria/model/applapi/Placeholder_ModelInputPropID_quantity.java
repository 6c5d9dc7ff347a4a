// Placeholder for the unknown type of com.zentaria.model.applapi.MaterialDB.ModelInputPropID.quantity: replace it with the real type.
package com.zentaria.model.applapi;

public class Placeholder_ModelInputPropID_quantity {
	public Placeholder_ModelInputPropID_quantity() {
	}

	public String getName() {
		return null;
	}
}
