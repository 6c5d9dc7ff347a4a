// Stand-in for the platform's com.zentaria.model.applapi.IApplMode: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.applapi;

import com.zentaria.model.analysis.AnalysisID;
import com.zentaria.model.dbimodel.physics.Physics;
import com.zentaria.model.util.MixedLicenseRequirements;
import com.zentaria.util.license.LicenseType;
import java.util.Collection;

public class IApplMode {
	/** The catalogue entry and the space dimension type of the physics it was made for (null: none). */
	private ApplModeID id;

	private SDimType sdimType;

	public IApplMode() {
	}

	public IApplMode(ApplModeID id, SDimType sdimType) {
		this.id = id;
		this.sdimType = sdimType;
	}

	public void clearDomainClassifierCache(Physics physics) {
	}

	public void enableDomainClassifierCache(Physics physics) {
	}

	public ApplModeID getApplModeID() {
		return id;
	}

	public Collection<String> getCouplingInterfaceType(String couplingID) {
		return id == null ? new java.util.ArrayList<>() : java.util.Arrays.asList(id.getCouplingTypes());
	}

	public String getDefaultVarNameSuffix() {
		return null;
	}

	public String getDescr() {
		return id == null ? null : id.getDescr();
	}

	public Object getDiagramContribution() {
		return null;
	}

	public Placeholder_IApplMode_getFeature getFeature(String featureType) {
		return null;
	}

	public LicenseType[][] getLicenseRequirements(AnalysisID analysisID, SDimType sdim) {
		return id == null ? null : id.getLicenseRequirements(sdim);
	}

	/** No licence here allows the licensed coordinate systems (PML, infinite elements, absorbing layers). */
	public MixedLicenseRequirements getMixedLicenseRequirements() {
		return new MixedLicenseRequirements();
	}

	public int getNSDims() {
		return 0;
	}

	public IPhysicsStudies getPhysicsStudies() {
		return id == null || id.getStudies() == null ? null : new IPhysicsStudies(id.getStudies());
	}

	public SDimType getSDimType() {
		return sdimType;
	}

	public boolean isODEOnly() {
		return false;
	}
}
