// Stand-in for the platform's com.zentaria.model.applapi.PhysicalQuantityID: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.applapi;

public enum PhysicalQuantityID {
	LENGTH, TIME;

	public static final Object PRESSURE = null;

	public int[] dimension() {
		return new int[0];
	}

	public String fieldName() {
		return null;
	}
}
