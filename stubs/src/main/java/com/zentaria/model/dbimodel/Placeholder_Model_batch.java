// Placeholder for the unknown type of com.zentaria.model.dbimodel.Model.batch(): replace it with the real type.
package com.zentaria.model.dbimodel;

public class Placeholder_Model_batch extends PropFeatureList<BatchFeature> {
	public Placeholder_Model_batch() {
	}

	public BatchFeatureList feature() {
		return null;
	}

	public BatchFeatureList getFeature() {
		return null;
	}
}
