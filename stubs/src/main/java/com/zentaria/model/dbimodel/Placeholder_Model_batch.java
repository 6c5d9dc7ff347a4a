// Placeholder for the unknown type of com.zentaria.model.dbimodel.Model.batch(): replace it with the real type.
package com.zentaria.model.dbimodel;

public class Placeholder_Model_batch extends PropFeatureList<BatchFeature> {
	/** Parts made when first asked for. */
	private final java.util.Map<String, Object> parts = new java.util.HashMap<>();

	public Placeholder_Model_batch() {
	}

	public BatchFeatureList feature() {
		return (BatchFeatureList) part("feature", () -> new BatchFeatureList());
	}

	public BatchFeatureList getFeature() {
		return feature();
	}
}
