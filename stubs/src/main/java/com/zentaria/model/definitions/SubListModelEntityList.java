// Stand-in for the platform's com.zentaria.model.definitions.SubListModelEntityList: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.definitions;

import com.zentaria.model.operations.ICommonFeatureID;
import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.dbimodel.ModelEntityList;

public class SubListModelEntityList extends ModelEntityList<ModelEntity> {
	public SubListModelEntityList() {
	}

	public ICommonFeatureID.SubListID getSubListID() {
		return null;
	}
}
