// Stand-in for the platform's list of a material's property groups: property groups by tag, in order.
package com.zentaria.model.dbimodel;

public class MaterialModelList extends PropFeatureList<MaterialModel> {
	public MaterialModelList() {
	}

	/** A new property group under the tag, with the name as its label. */
	public MaterialModel create(String tag, String name) {
		MaterialModel group = add(tag);
		group.label(name);
		return group;
	}
}
