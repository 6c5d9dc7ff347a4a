// Placeholder for the unknown type of com.zentaria.model.applapi.IApplMode.getFeature(): replace it with the real type.
package com.zentaria.model.applapi;

public class Placeholder_IApplMode_getFeature {
	public Placeholder_IApplMode_getFeature() {
	}

	public String getShortName() {
		return null;
	}
}
