// Placeholder for the unknown type of com.zentaria.model.internal.GeomSequence.getSpatialFrame(): replace it with the real type.
package com.zentaria.model.internal;

public class Placeholder_GeomSequence_getSpatialFrame {
	public Placeholder_GeomSequence_getSpatialFrame() {
	}

	public String[] coord() {
		return null;
	}
}
