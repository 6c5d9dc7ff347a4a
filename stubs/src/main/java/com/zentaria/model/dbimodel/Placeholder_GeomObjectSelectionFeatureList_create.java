// Placeholder for the unknown type of com.zentaria.model.dbimodel.GeomObjectSelectionFeatureList.create(): replace it with the real type.
package com.zentaria.model.dbimodel;

public class Placeholder_GeomObjectSelectionFeatureList_create extends DiagramFeature {
	public Placeholder_GeomObjectSelectionFeatureList_create() {
	}

	public void label(String label) {
	}
}
