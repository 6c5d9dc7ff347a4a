// Stand-in for the platform's com.zentaria.model.applapi.SDimType: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.applapi;

public enum SDimType {
	ND, ZEROD;

	public Object getDescr() {
		return null;
	}

	public int getNSDim() {
		return 0;
	}

	public static SDimType getType(int sDim, boolean axisymmetric) {
		return null;
	}

	public static SDimType settingsToType(int dim, boolean hypersurface) {
		return null;
	}
}
