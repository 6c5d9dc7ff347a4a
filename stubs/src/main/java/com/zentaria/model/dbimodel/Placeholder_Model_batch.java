// Placeholder for the unknown type of com.zentaria.model.dbimodel.Model.batch(): replace it with the real type.
package com.zentaria.model.dbimodel;

import java.util.List;

public class Placeholder_Model_batch {
	public Placeholder_Model_batch() {
	}

	public List<PropFeature> feature() {
		return null;
	}
}
