// Stand-in for the platform's com.zentaria.model.featuredata.INonEntityItemProvider: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.featuredata;

import com.zentaria.model.dbimodel.ModelEntity;

public class INonEntityItemProvider extends IGlobalDefinitionsFeatureData {
	public INonEntityItemProvider() {
	}

	public ModelEntity getAssociatedItem() {
		return null;
	}

	public Object getModelObject() {
		return null;
	}

	public String getXTag() {
		return null;
	}
}
