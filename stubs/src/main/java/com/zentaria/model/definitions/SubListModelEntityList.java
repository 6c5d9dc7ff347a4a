// Stand-in for the platform's com.zentaria.model.definitions.SubListModelEntityList: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.definitions;

import com.zentaria.model.operations.ICommonFeatureID;

public class SubListModelEntityList extends SubCoordsysModelEntityList {
	public SubListModelEntityList() {
	}

	public ICommonFeatureID.SubListID getSubListID() {
		return null;
	}
}
