// Stand-in for the platform's com.zentaria.model.dbimodel.physics.Physics: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel.physics;

import com.zentaria.model.applapi.IApplMode;
import com.zentaria.model.applapi.IApplPostInfo;
import com.zentaria.model.dbimodel.Diagram;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.PrimitiveModelEntity;
import com.zentaria.util.interfaces.IUnitConverter;
import com.zentaria.model.dbimodel.ParameterContainer;

public class Physics extends ParameterContainer {
	/** Parts made when first asked for. */
	private final java.util.Map<String, Object> parts = new java.util.HashMap<>();

	/** The interface id from the physics catalogue, the geometry and component it was made in (set by PhysicsList.create). */
	private String applmodeID;

	private String geomTag;

	private String modelTag;

	private String identifier;

	public Physics() {
	}

	/** Made by the model's physics list: the catalogue's description is the first label, its default identifier the identifier. */
	public void init(String applmodeID, String geomTag, String modelTag) {
		this.applmodeID = applmodeID;
		this.geomTag = geomTag;
		this.modelTag = modelTag;
		com.zentaria.model.applapi.ApplModeID id = com.zentaria.model.applapi.ApplModeCreatorManager.getApplID(applmodeID);
		if (id != null) {
			label(id.getDescr());
			identifier = getTag();
		}
	}

	public void active(boolean a0) {
	}

	/** A new feature of the interface's feature type (catalogue id), with the type's default property values and selection. */
	public PhysicsFeature create(String tag, String type) {
		PhysicsFeature feature = feature().create(tag, type);
		feature.init();
		return feature;
	}

	/** The interface's diagram: made once for an interface whose catalogue entry has a diagram database, else null. */
	private Diagram diagram;

	public Diagram diagram() {
		com.zentaria.model.applapi.ApplModeID id = com.zentaria.model.applapi.ApplModeCreatorManager.getApplID(applmodeID);
		if (diagram == null && id != null && id.getDiagram() != null) {
			diagram = new Diagram(this);
		}
		return diagram;
	}

	public PhysicsFeatureList<PhysicsFeature> feature() {
		return (PhysicsFeatureList<PhysicsFeature>) part("feature", () -> new PhysicsFeatureList<PhysicsFeature>());
	}

	public PhysicsFeature feature(String tag) {
		return feature().get(tag);
	}

	public Placeholder_Physics_field field() {
		return (Placeholder_Physics_field) part("field", () -> new Placeholder_Physics_field());
	}

	public PhysicsField field(String fieldTag) {
		return null;
	}

	public String geom() {
		return geomTag;
	}

	/** The interface's catalogue entry, for the space dimension type of its geometry (0D without one). */
	public IApplMode getApp() {
		GeomSequence geom = getGeom();
		return new IApplMode(com.zentaria.model.applapi.ApplModeCreatorManager.getApplID(applmodeID),
				geom == null ? com.zentaria.model.applapi.SDimType.ZEROD : com.zentaria.model.applapi.SDimType.getType(geom.getSDim(), geom.isAxisymmetric()));
	}

	public String getApplmodeID() {
		return applmodeID;
	}

	public String getType() {
		return applmodeID;
	}

	public PrimitiveModelEntity getContainer() {
		return super.getContainer();
	}

	public IUnitConverter getConverter() {
		return getModel() == null ? null : getModel().getConverter();
	}

	public String getDescription() {
		return null;
	}


	public PhysicsFeatureList<PhysicsFeature> getFeature() {
		return feature();
	}

	public GeomSequence getGeom() {
		return geomTag == null || getModel() == null || !getModel().geom().hasTag(geomTag) ? null : getModel().geom(geomTag);
	}

	public Model getModel() {
		return super.getModel();
	}

	public IApplPostInfo getPostInfo() {
		return null;
	}

	public String getTag() {
		return super.getTag();
	}

	/** Whether the interface's features are grouped by space dimension. */
	private boolean groupBySpaceDimension;

	public boolean groupBySpaceDimension() {
		return groupBySpaceDimension;
	}

	public String identifier() {
		return identifier;
	}

	public void identifier(String identifier) {
		this.identifier = identifier;
	}

	public String label() {
		return super.label();
	}

	public String model() {
		return modelTag;
	}

	/** The component the interface was made in. */
	public com.zentaria.model.dbimodel.ModelNode getParentModel() {
		return getModel() == null || modelTag == null || !getModel().modelNode().hasTag(modelTag) ? null : getModel().modelNode(modelTag);
	}

	public void model(String model2) {
		modelTag = model2;
	}

	public PhysicsPropList prop() {
		return (PhysicsPropList) parts.computeIfAbsent("prop", k -> new PhysicsPropList());
	}

	public PhysicsProp prop(String tag) {
		return null;
	}

	public String scopeDot() {
		return null;
	}

	public void setEdited(boolean a0) {
	}

	public void setGroupBySpaceDimension(boolean group) {
		groupBySpaceDimension = group;
	}

	public String shortScopeDot() {
		return null;
	}

	public void tag(String identifier) {
	}
}
