// Stand-in for the platform's com.zentaria.model.definitions.IDefinitionsList: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.definitions;

import com.zentaria.model.dbimodel.ModelEntityList;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.dbimodel.PropFeatureList;

public class IDefinitionsList<T extends PropFeature> extends PropFeatureList<T> {
	/** Parts made when first asked for. */
	private final java.util.Map<String, Object> parts = new java.util.HashMap<>();

	public IDefinitionsList() {
	}

	/** The list that holds the entities: this one (it has no sublists here). */
	public ModelEntityList getBaseList() {
		return this;
	}

	/** A new feature, in the model's first component until model(tag) moves it. */
	public T create(Object tag, Object type) {
		T feature = super.create(tag, type);
		com.zentaria.model.dbimodel.Model model = getModel();
		if (feature.model() == null && model != null && model.modelNode().size() > 0) {
			feature.model(model.modelNode().get(0).tag());
		}
		return feature;
	}

	/** What the list's entities are as definitions: the list is its own (only) sublist, its tag the branch type. */
	public IDefinitionsInfo getDefinitionsInfo() {
		return new IDefinitionsInfo(this);
	}

	public void remove(String tag) {
		super.remove(tag);
	}

	public String uniquetag(String optionName) {
		return (String) super.uniquetag(optionName);
	}
}
