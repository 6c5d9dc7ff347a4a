// Stand-in for the platform's com.zentaria.model.applapi.SDimType: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.applapi;

public enum SDimType {
	ND(-1), ZEROD(0), ONED(1), ONEDAXI(1), TWOD(2), TWODAXI(2), THREED(3);

	private final int nsdim;

	SDimType(int nsdim) {
		this.nsdim = nsdim;
	}

	public Object getDescr() {
		return null;
	}

	public int getNSDim() {
		return nsdim;
	}

	/** The type of a space dimension, the axisymmetric one for 1D/2D when asked. */
	public static SDimType getType(int sDim, boolean axisymmetric) {
		switch (sDim) {
		case 0:
			return ZEROD;
		case 1:
			return axisymmetric ? ONEDAXI : ONED;
		case 2:
			return axisymmetric ? TWODAXI : TWOD;
		case 3:
			return THREED;
		default:
			return ND;
		}
	}

	public static SDimType settingsToType(int dim, boolean hypersurface) {
		return getType(dim, hypersurface);
	}
}
