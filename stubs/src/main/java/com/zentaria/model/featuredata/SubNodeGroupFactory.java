// Stand-in for the platform's com.zentaria.model.featuredata.SubNodeGroupFactory: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.featuredata;

import com.zentaria.model.dbimodel.ModelEntityList;
import com.zentaria.model.dbimodel.NodeGroup;
import com.zentaria.model.operations.ICommonFeatureID;

public class SubNodeGroupFactory {
	private static SubNodeGroupFactory shared;

	public SubNodeGroupFactory() {
	}

	public Object createSubDefinitionsGroupFeatureData(IModelDesktopDataModel desktopDataModel, NodeGroup ng, SubModelListFeatureData listFeatureData) {
		return null;
	}

	public Object createSubGlobalDefinitionsGroupFeatureData(IModelDesktopDataModel desktopDataModel, NodeGroup ng, ModelEntityList baseList, ICommonFeatureID.SubListID id) {
		return null;
	}

	public static SubNodeGroupFactory instance() {
		if (shared == null) {
			shared = new SubNodeGroupFactory();
		}
		return shared;
	}
}
