// Placeholder for the unknown type of com.zentaria.model.dbimodel.GeomFeature.problem(): replace it with the real type.
package com.zentaria.model.dbimodel;

public class Placeholder_GeomFeature_problem extends PropFeatureList {
	public Placeholder_GeomFeature_problem() {
	}

	public boolean hasTag(String problemTag) {
		return false;
	}
}
