// Stand-in for the platform's com.zentaria.model.dbimodel.Material: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

import com.zentaria.util.interfaces.IUnitConverter;
import java.io.Serializable;
import java.util.List;

public class Material extends SelectionEntity {
	public Material() {
	}

	public MaterialList<Material> feature() {
		return null;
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
		return null;
	}

	public Information info(String a0) {
		return null;
	}

	public String model() {
		return null;
	}

	public Placeholder_Material_propertyGroup propertyGroup() {
		return null;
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
