// Stand-in for the platform's com.zentaria.model.dbimodel.MaterialList: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

public class MaterialList<T extends Material> extends PropFeatureList<T> {
	public MaterialList() {
	}

	/** A new material of the type under the tag, in the component (geometry) of that tag or, for "", global. */
	public T create(String tag, String type, String context) {
		T material = create(tag, (Object) type);
		material.model(context);
		material.initLayers();
		return material;
	}

	public T get(int index) {
		return (T) super.get(index);
	}

	public boolean hasTag(String tag) {
		return super.hasTag(tag);
	}

	public int index(String tag) {
		return super.index(tag);
	}

	public int size() {
		return super.size();
	}

	public String uniquetag(String tag) {
		return (String) super.uniquetag(tag);
	}
}
