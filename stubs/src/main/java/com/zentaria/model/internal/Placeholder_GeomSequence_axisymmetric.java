// Placeholder for the unknown type of com.zentaria.model.internal.GeomSequence.axisymmetric(): replace it with the real type.
package com.zentaria.model.internal;

public class Placeholder_GeomSequence_axisymmetric {
	public Placeholder_GeomSequence_axisymmetric() {
	}

	public void model(String model) {
	}
}
