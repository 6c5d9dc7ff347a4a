// Stand-in for the platform's com.zentaria.model.applapi.MultiphysicsCouplingID: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.applapi;

import com.zentaria.util.license.LicenseType;

public class MultiphysicsCouplingID extends ApplModeID {
	public MultiphysicsCouplingID() {
	}

	public MultiphysicsCouplingID(String id, String descr, String identifier, SDimType[] sdims, LicenseType[][] licenses) {
		super(id, descr, identifier, sdims, licenses);
	}

	/** A coupling acts on the domains: the space dimension itself. */
	public int[] getAllowedEDims(int sdim) {
		return new int[] {sdim};
	}

	public String getIcon(int a0, int sdim) {
		return null;
	}


	public String[] requiredCouplingTypes() {
		return getCouplingTypes();
	}
}
