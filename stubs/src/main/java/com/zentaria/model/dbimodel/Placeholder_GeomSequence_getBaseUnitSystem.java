// Placeholder for the unknown type of com.zentaria.model.dbimodel.GeomSequence.getBaseUnitSystem(): replace it with the real type.
package com.zentaria.model.dbimodel;

import com.zentaria.util.interfaces.IUnitConverter;

public class Placeholder_GeomSequence_getBaseUnitSystem {
	public Placeholder_GeomSequence_getBaseUnitSystem() {
	}

	public IUnitConverter getConverter() {
		return null;
	}
}
