// Placeholder for the unknown type of com.zentaria.model.dbimodel.GeomSequence.axisymmetric(): replace it with the real type.
package com.zentaria.model.dbimodel;

public class Placeholder_GeomSequence_axisymmetric {
	public Placeholder_GeomSequence_axisymmetric() {
	}

	public void model(String model) {
	}
}
