// Placeholder for the unknown type of com.zentaria.model.dbimodel.ExtraDimFeature.getOperation(): replace it with the real type.
package com.zentaria.model.dbimodel;

public class Placeholder_ExtraDimFeature_getOperation {
	public Placeholder_ExtraDimFeature_getOperation() {
	}

	public void postCreateInitGUI(ExtraDimFeature extraDim) {
	}
}
