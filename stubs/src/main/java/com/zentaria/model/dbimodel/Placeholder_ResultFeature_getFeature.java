// Placeholder for the unknown type of com.zentaria.model.dbimodel.ResultFeature.getFeature(): replace it with the real type.
package com.zentaria.model.dbimodel;

public class Placeholder_ResultFeature_getFeature {
	public Placeholder_ResultFeature_getFeature() {
	}

	public Object getActiveList() {
		return null;
	}
}
