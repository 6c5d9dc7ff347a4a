// Stand-in for the platform's com.zentaria.model.applapi.MultiphysicsCouplingID: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.applapi;

public class MultiphysicsCouplingID extends ApplModeID {
	public MultiphysicsCouplingID() {
	}

	public int[] getAllowedEDims(int sdim) {
		return new int[0];
	}

	public String getDefaultIdentifier() {
		return null;
	}

	public String getDescr() {
		return null;
	}

	public String getID() {
		return null;
	}

	public String getIcon(int a0, int sdim) {
		return null;
	}

	public SDimType[] getSupportedSDim() {
		return new SDimType[0];
	}

	public String[] requiredCouplingTypes() {
		return new String[0];
	}
}
