// Stand-in for the platform's com.zentaria.model.applapi.UnitConverter: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.applapi;

import com.zentaria.model.dbimodel.Unit;
import com.zentaria.util.interfaces.IUnitConverter;

public class UnitConverter extends IUnitConverter {
	public UnitConverter() {
	}

	/** A unit of the dimension (here the dimension is given by a unit). */
	public Unit createUnit(Object dimension, String a1, String[] a2) {
		return new Unit(String.valueOf(dimension));
	}

	public Unit getFirstDerivedUnit(Object dimension, String fieldName) {
		return new Unit(String.valueOf(dimension));
	}
}
