// Stand-in for the platform's com.zentaria.model.dbimodel.physics.PhysicsFeature: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel.physics;

import com.zentaria.applapi.AbstractLayeredShellPhysics;
import com.zentaria.model.applapi.IApplPostInfo;
import com.zentaria.model.dbimodel.DiagramFeature;
import java.util.List;
import com.zentaria.model.dbimodel.ParameterContainer;

public class PhysicsFeature extends ParameterContainer {
	/** Parts made when first asked for. */
	private final java.util.Map<String, Object> parts = new java.util.HashMap<>();

	public PhysicsFeature() {
	}

	public PhysicsFeatureList<PhysicsFeature> feature() {
		return (PhysicsFeatureList<PhysicsFeature>) part("feature", () -> new PhysicsFeatureList<PhysicsFeature>());
	}

	public AbstractLayeredShellPhysics getApplfeature() {
		return null;
	}

	public String getApplfeatureID() {
		return null;
	}

	public Physics getApplmode() {
		return null;
	}

	public List<DiagramFeature> getDiagramFeatures() {
		return new java.util.ArrayList<>();
	}

	public double[] getDoubleArray(String a0) {
		return new double[0];
	}

	public double[][] getDoubleMatrix(String a0) {
		return null;
	}

	public int getEdim() {
		return 0;
	}

	public String getIdentifierName() {
		return null;
	}

	public IApplPostInfo getPostInfo() {
		return null;
	}

	public String getString(Object a0) {
		return null;
	}

	public String[] getStringArray(String a0) {
		return new String[0];
	}

	public void label(String string) {
	}

	public void setEdited(boolean a0) {
	}

	public void setIndex(String a0, Object s4, int a2) {
	}

	public void updateParams() {
	}
}
