// Stand-in for the platform's com.zentaria.model.applapi.IApplMode: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.applapi;

import com.zentaria.model.analysis.AnalysisID;
import com.zentaria.model.dbimodel.physics.Physics;
import com.zentaria.model.util.MixedLicenseRequirements;
import com.zentaria.util.license.LicenseType;
import java.util.Collection;

public class IApplMode {
	public IApplMode() {
	}

	public void clearDomainClassifierCache(Physics physics) {
	}

	public void enableDomainClassifierCache(Physics physics) {
	}

	public ApplModeID getApplModeID() {
		return null;
	}

	public Collection<String> getCouplingInterfaceType(String couplingID) {
		return new java.util.ArrayList<>();
	}

	public String getDefaultVarNameSuffix() {
		return null;
	}

	public String getDescr() {
		return null;
	}

	public Object getDiagramContribution() {
		return null;
	}

	public Placeholder_IApplMode_getFeature getFeature(String featureType) {
		return null;
	}

	public LicenseType[][] getLicenseRequirements(AnalysisID analysisID, SDimType sdim) {
		return null;
	}

	public MixedLicenseRequirements getMixedLicenseRequirements() {
		return null;
	}

	public int getNSDims() {
		return 0;
	}

	public IPhysicsStudies getPhysicsStudies() {
		return null;
	}

	public SDimType getSDimType() {
		return null;
	}

	public boolean isODEOnly() {
		return false;
	}
}
