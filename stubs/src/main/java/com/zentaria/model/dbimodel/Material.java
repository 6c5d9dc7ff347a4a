// Stand-in for the platform's com.zentaria.model.dbimodel.Material: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

import com.zentaria.util.interfaces.IUnitConverter;
import java.io.Serializable;
import java.util.List;

public class Material extends SelectionEntity {
	/** Parts made when first asked for. */
	private final java.util.Map<String, Object> parts = new java.util.HashMap<>();

	public Material() {
	}

	public MaterialList<Material> feature() {
		return (MaterialList<Material>) parts.computeIfAbsent("feature", k -> new MaterialList<>());
	}

	public IUnitConverter getConverter() {
		return null;
	}

	public String getDisplayString() {
		return null;
	}

	public PropValue getPropValueInternal(String tag) {
		return null;
	}

	public LocalSelection getSelection() {
		return null;
	}

	public ModelNode getStoredParent() {
		return null;
	}

	public String getString(String stateName) {
		return null;
	}

	public String getTag() {
		return null;
	}

	public boolean hasSelection() {
		return false;
	}

	public void identifier(String a0) {
	}

	public DatasetFeatureList info() {
		return (DatasetFeatureList) parts.computeIfAbsent("info", k -> new DatasetFeatureList());
	}

	public Information info(String a0) {
		return null;
	}

	public String model() {
		return null;
	}

	public Placeholder_Material_propertyGroup propertyGroup() {
		return (Placeholder_Material_propertyGroup) parts.computeIfAbsent("propertyGroup", k -> new Placeholder_Material_propertyGroup());
	}

	public MaterialModel propertyGroup(String propertyGroup) {
		return null;
	}

	public PropFeature set(String stateName, Serializable array) {
		return null;
	}

	public String tag() {
		return null;
	}

	public void touch() {
	}
}
