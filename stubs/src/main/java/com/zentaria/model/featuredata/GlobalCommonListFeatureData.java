// Stand-in for the platform's com.zentaria.model.featuredata.GlobalCommonListFeatureData: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.featuredata;

import com.zentaria.model.operations.ICommonFeatureID;

public class GlobalCommonListFeatureData {
	public GlobalCommonListFeatureData() {
	}

	public ICommonFeatureID.SubListID getSubListID() {
		return null;
	}
}
