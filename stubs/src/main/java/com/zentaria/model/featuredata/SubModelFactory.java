// Stand-in for the platform's com.zentaria.model.featuredata.SubModelFactory: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.featuredata;

import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.dbimodel.ModelEntityList;
import com.zentaria.model.dbimodel.ModelNode;
import com.zentaria.model.operations.ICommonFeatureID;

public class SubModelFactory {
	private static SubModelFactory shared;

	public SubModelFactory() {
	}

	public SubModelListFeatureData createCommonListFeatureData(ICommonFeatureID.SubListID id, IModelDesktopDataModel desktop, ModelNode modelNode) {
		return null;
	}

	/** The branch nodes of components' Definitions: one a list and component. */
	private final java.util.Map<java.util.List<Object>, SubModelListFeatureData> branches = new java.util.HashMap<>();

	/** The component's Definitions branch of the (definitions) list's entities. */
	public SubModelListFeatureData createFromList(ModelEntityList<? extends ModelEntity> list, IModelDesktopDataModel desktop, ModelNode modelNode) {
		return branches.computeIfAbsent(java.util.List.of(list, modelNode), k -> new SubModelListFeatureData((com.zentaria.model.dbimodel.PropFeatureList) list, modelNode));
	}

	public Object createMovingMeshFeatureData(IModelDesktopDataModel desktopDataModel, ModelNode rootNode) {
		return null;
	}

	public SubModelListFeatureData createSubCoordsysListFeatureData(IModelDesktopDataModel desktop, ModelNode modelNode) {
		return null;
	}

	/** The Definitions nodes of components. */
	private final java.util.Map<ModelNode, SubDefinitionsFeatureData> definitions = new java.util.WeakHashMap<>();

	/** The Definitions node of the component; null without a component. */
	public Object createSubDefinitionFeatureData(IModelDesktopDataModel desktop, ModelNode modelNode) {
		return modelNode == null ? null : definitions.computeIfAbsent(modelNode, SubDefinitionsFeatureData::new);
	}

	public Object createSubMaterialListFeatureData(IModelDesktopDataModel model, ModelNode materialModelNode) {
		return null;
	}

	public Object createSubMultiphysicsCouplingListFeatureData(IModelDesktopDataModel desktopDataModel, Object currentModelNode) {
		return null;
	}

	public static SubModelFactory instance() {
		if (shared == null) {
			shared = new SubModelFactory();
		}
		return shared;
	}
}
