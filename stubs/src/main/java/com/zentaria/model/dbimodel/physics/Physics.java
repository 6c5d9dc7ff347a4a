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

	public Physics() {
	}

	public void active(boolean a0) {
	}

	public PhysicsFeature create(String tag, String type) {
		return null;
	}

	public Diagram diagram() {
		return null;
	}

	public PhysicsFeatureList<PhysicsFeature> feature() {
		return (PhysicsFeatureList<PhysicsFeature>) part("feature", () -> new PhysicsFeatureList<PhysicsFeature>());
	}

	public PhysicsFeature feature(String tag) {
		return null;
	}

	public Placeholder_Physics_field field() {
		return (Placeholder_Physics_field) part("field", () -> new Placeholder_Physics_field());
	}

	public PhysicsField field(String fieldTag) {
		return null;
	}

	public String geom() {
		return null;
	}

	public IApplMode getApp() {
		return null;
	}

	public String getApplmodeID() {
		return null;
	}

	public PrimitiveModelEntity getContainer() {
		return super.getContainer();
	}

	public IUnitConverter getConverter() {
		return null;
	}

	public String getDescription() {
		return null;
	}


	public PhysicsFeatureList<PhysicsFeature> getFeature() {
		return (PhysicsFeatureList<PhysicsFeature>) part("getFeature", () -> new PhysicsFeatureList<PhysicsFeature>());
	}

	public GeomSequence getGeom() {
		return null;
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

	public boolean groupBySpaceDimension() {
		return false;
	}

	public String identifier() {
		return null;
	}

	public void identifier(String identifier) {
	}

	public String label() {
		return super.label();
	}

	public String model() {
		return null;
	}

	public void model(String model2) {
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
	}

	public String shortScopeDot() {
		return null;
	}

	public void tag(String identifier) {
	}
}
