// Stand-in for the platform's com.zentaria.model.applapi.IApplCoupling: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.applapi;

import com.zentaria.model.dbimodel.physics.MultiphysicsCoupling;
import com.zentaria.util.license.LicenseType;

public class IApplCoupling {
	/** The coupling's catalogue entry. */
	private MultiphysicsCouplingID id;

	public IApplCoupling() {
	}

	public IApplCoupling(MultiphysicsCouplingID id) {
		this.id = id;
	}

	public String getDescr(int edim) {
		return id == null ? null : id.getDescr();
	}

	public Placeholder_IApplCoupling_getExtraSelectionInfo getExtraSelectionInfo(String str, MultiphysicsCoupling mpc) {
		return null;
	}

	public MultiphysicsCouplingID getMultiphysicsCouplingID() {
		return id;
	}

	public IPhysicsStudies getPhysicsStudies(MultiphysicsCoupling coupling) {
		return null;
	}

	public SDimType getSDimType() {
		return null;
	}

	public LicenseType[][] licenseRequirements(SDimType sdim) {
		return id == null ? null : id.getLicenseRequirements(sdim);
	}
}
