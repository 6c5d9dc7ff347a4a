// Placeholder for the unknown type of com.zentaria.model.dbimodel.ProbeFeature.getFeature(): replace it with the real type.
package com.zentaria.model.dbimodel;

public class Placeholder_ProbeFeature_getFeature {
	public Placeholder_ProbeFeature_getFeature() {
	}

	public Object getActiveList() {
		return null;
	}
}
