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

	public ModelEntityList getBaseList() {
		return (ModelEntityList) part("getBaseList", () -> new ModelEntityList());
	}

	public IDefinitionsInfo getDefinitionsInfo() {
		return null;
	}

	public void remove(String tag) {
	}

	public String uniquetag(String optionName) {
		return (String) super.uniquetag(optionName);
	}
}
