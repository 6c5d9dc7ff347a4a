// Stand-in for the platform's com.zentaria.model.dbimodel.Material: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

import com.zentaria.util.interfaces.IUnitConverter;
import java.util.List;

public class Material extends SelectionEntity {
	/** Parts made when first asked for. */
	private final java.util.Map<String, Object> parts = new java.util.HashMap<>();

	public Material() {
	}

	/** The component (geometry) tag the material belongs to; empty for a global material. */
	private String geomTag = "";

	public MaterialList<Material> feature() {
		return part("feature", MaterialList<Material>::new);
	}

	public IUnitConverter getConverter() {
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

	public boolean hasSelection() {
		return false;
	}

	public void identifier(String a0) {
	}

	public DatasetFeatureList info() {
		return (DatasetFeatureList) part("info", () -> new DatasetFeatureList());
	}

	public Information info(String a0) {
		return null;
	}

	public String model() {
		return geomTag;
	}

	public void model(String geomTag) {
		this.geomTag = geomTag;
	}

	public MaterialModelList propertyGroup() {
		return part("propertyGroup", MaterialModelList::new);
	}

	public MaterialModel propertyGroup(String propertyGroup) {
		return propertyGroup().get(propertyGroup);
	}

	public void touch() {
	}
}
