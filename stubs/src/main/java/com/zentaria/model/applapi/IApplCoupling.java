// Stand-in for the platform's com.zentaria.model.applapi.IApplCoupling: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.applapi;

import com.zentaria.model.dbimodel.physics.MultiphysicsCoupling;
import com.zentaria.util.license.LicenseType;

public class IApplCoupling {
	public IApplCoupling() {
	}

	public String getDescr(int edim) {
		return null;
	}

	public Placeholder_IApplCoupling_getExtraSelectionInfo getExtraSelectionInfo(String str, MultiphysicsCoupling mpc) {
		return null;
	}

	public MultiphysicsCouplingID getMultiphysicsCouplingID() {
		return null;
	}

	public IPhysicsStudies getPhysicsStudies(MultiphysicsCoupling coupling) {
		return null;
	}

	public SDimType getSDimType() {
		return null;
	}

	public LicenseType[][] licenseRequirements(SDimType sdim) {
		return null;
	}
}
