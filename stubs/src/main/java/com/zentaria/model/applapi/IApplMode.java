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

	/** The interface's diagram database (a DiagramDatabase), or null for an interface without a diagram. */
	public Object getDiagramContribution() {
		return id == null ? null : id.getDiagram();
	}

	/** The feature type of the interface's catalogue entry, or null. */
	public PhysicsFeatureID getFeature(String featureType) {
		return id == null ? null : id.getFeature(featureType);
	}

	public LicenseType[][] getLicenseRequirements(AnalysisID analysisID, SDimType sdim) {
		return id == null ? null : id.getLicenseRequirements(sdim);
	}

	/** No licence here allows the licensed coordinate systems (PML, infinite elements, absorbing layers). */
	public MixedLicenseRequirements getMixedLicenseRequirements() {
		return new MixedLicenseRequirements();
	}

	public int getNSDims() {
		return sdimType == null ? 0 : sdimType.getNSDim();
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
