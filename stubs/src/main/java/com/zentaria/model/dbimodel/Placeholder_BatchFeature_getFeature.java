// Placeholder for the unknown type of com.zentaria.model.dbimodel.BatchFeature.getFeature(): replace it with the real type.
package com.zentaria.model.dbimodel;

public class Placeholder_BatchFeature_getFeature {
	public Placeholder_BatchFeature_getFeature() {
	}
}
