// Stand-in for the platform's com.zentaria.util.interfaces.IUnitConverter: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.interfaces;

public class IUnitConverter {
	public IUnitConverter() {
	}

	public double convertToUnit(double a0, String lengthUnit) {
		return 0;
	}

	/** A unit's offset and SI factor (the units a value may carry, ParseUtil.parseValue). */
	public double[] convertUnit(String a0) {
		return new double[] { 0, com.zentaria.nativeutil.parser.ParseUtil.parseValue("1[" + a0 + "]", this) };
	}

	public int[] getDimension(String a0, int a1) {
		return new int[0];
	}

	public String getUnitExpr(Object a0, int a1) {
		return null;
	}

	public void hashVariable(Object a0, String varDef, int[] dims) {
	}

	/** The unit of the quantity with that field name (its catalogue unit); "1" for none. */
	public String toString(String fieldName) {
		return com.zentaria.model.applapi.PhysicalQuantityManager.isID(fieldName) ? String.valueOf(com.zentaria.model.applapi.PhysicalQuantityManager.getID(fieldName).dimension()) : "1";
	}

	public boolean useUnitSystems() {
		return false;
	}
}
