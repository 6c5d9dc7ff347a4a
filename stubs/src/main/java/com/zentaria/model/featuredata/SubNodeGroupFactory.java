// Stand-in for the platform's com.zentaria.model.featuredata.SubNodeGroupFactory: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.featuredata;

import com.zentaria.model.dbimodel.ModelEntityList;
import com.zentaria.model.dbimodel.NodeGroup;
import com.zentaria.model.operations.ICommonFeatureID;

public class SubNodeGroupFactory {
	private static SubNodeGroupFactory shared;

	public SubNodeGroupFactory() {
	}

	/** The nodes made: one a group and list. */
	private final java.util.Map<java.util.List<Object>, Object> made = new java.util.HashMap<>();

	/** The node of a mixed component group (grouped by type) holding its members of one list. */
	public Object createSubDefinitionsGroupFeatureData(IModelDesktopDataModel desktopDataModel, NodeGroup ng, SubModelListFeatureData listFeatureData) {
		return made.computeIfAbsent(java.util.List.of(ng, listFeatureData.getList()), k -> new SubDefinitionsGroupFeatureData(ng, listFeatureData.getList()));
	}

	/** The node of a mixed global group (grouped by type) holding its members of one list. */
	public Object createSubGlobalDefinitionsGroupFeatureData(IModelDesktopDataModel desktopDataModel, NodeGroup ng, ModelEntityList baseList, ICommonFeatureID.SubListID id) {
		return made.computeIfAbsent(java.util.List.of(ng, baseList), k -> new SubGlobalDefinitionsGroupFeatureData(ng, baseList));
	}

	public static SubNodeGroupFactory instance() {
		if (shared == null) {
			shared = new SubNodeGroupFactory();
		}
		return shared;
	}
}
