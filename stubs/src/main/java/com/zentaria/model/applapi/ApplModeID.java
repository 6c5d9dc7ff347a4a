// Stand-in for the platform's com.zentaria.model.applapi.ApplModeID: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.applapi;

import com.zentaria.util.license.LicenseType;

public class ApplModeID {
	/** The catalogue entry: id, description key, default identifier (tag), space dimensions, licence rows. */
	private String id;

	private String descr;

	private String identifier;

	private SDimType[] sdims = new SDimType[0];

	private LicenseType[][] licenses;

	/** The coupling types: an interface's that couplings may use, a coupling's it needs (in the order of its coupled physics). */
	private String[] couplingTypes = new String[0];

	public ApplModeID() {
	}

	public ApplModeID(String id, String descr, String identifier, SDimType[] sdims, LicenseType[][] licenses) {
		this.id = id;
		this.descr = descr;
		this.identifier = identifier;
		this.sdims = sdims;
		this.licenses = licenses;
	}

	/** The study step types (ComAnalysisID ids) the interface supports, or null. */
	private String[] studies;

	public void setStudies(String[] studies) {
		this.studies = studies;
	}

	public String[] getStudies() {
		return studies;
	}

	public void setCouplingTypes(String[] couplingTypes) {
		this.couplingTypes = couplingTypes;
	}

	public String[] getCouplingTypes() {
		return couplingTypes;
	}

	/** The interface's feature types (catalogue entries), in catalogue order. */
	private final java.util.Map<String, PhysicsFeatureID> features = new java.util.LinkedHashMap<>();

	public void addFeature(PhysicsFeatureID feature) {
		features.put(feature.getID(), feature);
	}

	public PhysicsFeatureID getFeature(String featureType) {
		return features.get(featureType);
	}

	public java.util.Collection<PhysicsFeatureID> getFeatures() {
		return features.values();
	}

	/** The interface's diagram database, or null: the interface has no diagram. */
	private com.zentaria.model.diagram.DiagramDatabase diagram;

	public void setDiagram(com.zentaria.model.diagram.DiagramDatabase diagram) {
		this.diagram = diagram;
	}

	public com.zentaria.model.diagram.DiagramDatabase getDiagram() {
		return diagram;
	}

	public String getDefaultIdentifier() {
		return identifier;
	}

	public String getDescr() {
		return descr;
	}

	public String getID() {
		return id;
	}

	public String getIcon() {
		return null;
	}

	public LicenseType[][] getLicenseRequirements(SDimType sDimType) {
		return licenses;
	}

	public SDimType[] getSupportedSDim() {
		return sdims;
	}
}
