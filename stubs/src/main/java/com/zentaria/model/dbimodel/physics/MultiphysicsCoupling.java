// Stand-in for the platform's com.zentaria.model.dbimodel.physics.MultiphysicsCoupling: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel.physics;

import com.zentaria.model.applapi.IApplCoupling;
import com.zentaria.model.savepoint.interfaces.IGeomSequence;
import com.zentaria.model.savepoint.interfaces.IModelEntity;
import com.zentaria.model.dbimodel.PropFeature;
import java.util.List;
import com.zentaria.model.dbimodel.SelectionEntity;

public class MultiphysicsCoupling extends SelectionEntity implements IModelEntity {
	/** The coupling id from the catalogue, its geometry and entity dimension, identifier and the physics set on it (set by the list's create). */
	private String couplingID;

	private String geomTag;

	private int edim;

	private String identifier;

	private final java.util.Map<String, String> physicsProps = new java.util.LinkedHashMap<>();

	private final com.zentaria.model.dbimodel.LocalSelection selection = new com.zentaria.model.dbimodel.LocalSelection();

	public MultiphysicsCoupling() {
	}

	/** The coupling's selection (the entities it acts on). */
	public com.zentaria.model.dbimodel.LocalSelection selection() {
		return selection;
	}

	public void init(String couplingID, String geomTag, int edim) {
		this.couplingID = couplingID;
		this.geomTag = geomTag;
		this.edim = edim;
		com.zentaria.model.applapi.MultiphysicsCouplingID id = com.zentaria.model.applapi.ApplModeCreatorManager.getCouplingID(couplingID);
		if (id != null) {
			label(id.getDescr());
			identifier = id.getDefaultIdentifier();
		}
		if (geomTag != null && getGeom() != null) {
			model(getGeom().model());
		}
	}

	public String getCouplingID() {
		return couplingID;
	}


	public int getEdim() {
		return edim;
	}

	public com.zentaria.model.dbimodel.GeomSequence getGeom() {
		return geomTag == null || getModel() == null || !getModel().geom().hasTag(geomTag) ? null : getModel().geom(geomTag);
	}

	public IApplCoupling getMultiphysicsCoupling() {
		return new IApplCoupling(com.zentaria.model.applapi.ApplModeCreatorManager.getCouplingID(couplingID));
	}

	/** The physics interfaces set on the coupling (its *_physics properties). */
	public List<String> getPhysicsTags() {
		return new java.util.ArrayList<>(physicsProps.values());
	}

	public boolean hasParam(String param) {
		return false;
	}

	public String identifier() {
		return identifier;
	}

	public void identifier(String identifier) {
		this.identifier = identifier;
	}

	public String model() {
		return super.model();
	}

	public void model(String tag) {
		super.model(tag);
	}

	public PropFeature set(String param, String targetInterface) {
		if (param.endsWith("_physics")) {
			physicsProps.put(param, targetInterface);
		}
		return this;
	}

	public void setEdited(boolean a0) {
	}

	public String tag() {
		return super.tag();
	}

	/** Renames the coupling in its list. */
	public void tag(String identifier) {
		if (getContainer() instanceof MultiphysicsCouplingList) {
			((MultiphysicsCouplingList) getContainer()).retag(tag(), identifier);
		} else {
			super.tag(identifier);
		}
	}
}
