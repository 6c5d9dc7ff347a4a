// Placeholder for the unknown type of com.zentaria.model.dbimodel.Model.capeopen(): replace it with the real type.
package com.zentaria.model.dbimodel;

public class Placeholder_Model_capeopen {
	public Placeholder_Model_capeopen() {
	}

	public ModelEntityList<? extends ModelEntity> feature() {
		return null;
	}
}
