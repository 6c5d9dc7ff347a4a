// Stand-in for the platform's com.zentaria.model.dbimodel.MaterialModel: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

import com.zentaria.model.dbimodel.physics.PhysicsProp;
import com.zentaria.model.param.ParamSpec;
import java.util.List;

public class MaterialModel extends PhysicsProp {
	/** Parts made when first asked for. */
	private final java.util.Map<String, Object> parts = new java.util.HashMap<>();

	public MaterialModel() {
	}

	public FunctionFeatureList func() {
		return (FunctionFeatureList) part("func", () -> new FunctionFeatureList());
	}

	public Material getMaterial() {
		return null;
	}

	public String getPropertyInfo(String propertyName) {
		return null;
	}

	public ParamSpec getSpec(String var) {
		return null;
	}

	public String[][] getStringMatrix(String param) {
		return null;
	}

	public boolean hasParam(String propertyName) {
		return false;
	}

	public List<String> input() {
		return new java.util.ArrayList<>();
	}

	public boolean isOutput(String var) {
		return false;
	}

	public PropFeature set(String param, String[][] arrays) {
		return null;
	}

	public void setPropertyInfo(String propertyName, String string) {
	}

	public void touch() {
	}
}
