// Placeholder for the unknown type of com.zentaria.model.dbimodel.Model.batch(): replace it with the real type.
package com.zentaria.model.dbimodel;

import java.util.List;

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
