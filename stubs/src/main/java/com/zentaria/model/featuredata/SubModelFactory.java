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

	public SubModelListFeatureData createFromList(ModelEntityList<? extends ModelEntity> list, IModelDesktopDataModel desktop, ModelNode modelNode) {
		return null;
	}

	public Object createMovingMeshFeatureData(IModelDesktopDataModel desktopDataModel, ModelNode rootNode) {
		return null;
	}

	public SubModelListFeatureData createSubCoordsysListFeatureData(IModelDesktopDataModel desktop, ModelNode modelNode) {
		return null;
	}

	/** The Definitions node of the component; null without a component. */
	public Object createSubDefinitionFeatureData(IModelDesktopDataModel desktop, ModelNode modelNode) {
		return modelNode == null ? null : new SubDefinitionsFeatureData(modelNode);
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
