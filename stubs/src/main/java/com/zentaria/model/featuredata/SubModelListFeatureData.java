// Stand-in for the platform's com.zentaria.model.featuredata.SubModelListFeatureData: in a component's Definitions grouped by type, the branch of one list.
package com.zentaria.model.featuredata;

import com.zentaria.model.dbimodel.ModelNode;
import com.zentaria.model.dbimodel.PropFeatureList;
import com.zentaria.model.edit.util.IFeatureDataProvider;

public class SubModelListFeatureData extends IFeatureDataProvider implements com.zentaria.model.util.IModelViewAttachable {
	/** The definitions list whose entities of the component the node shows (a branch of the component's Definitions). */
	private PropFeatureList list = new PropFeatureList();

	private ModelNode modelNode;

	public SubModelListFeatureData() {
	}

	public SubModelListFeatureData(PropFeatureList list, ModelNode modelNode) {
		this.list = list;
		this.modelNode = modelNode;
	}

	public PropFeatureList getList() {
		return list;
	}

	public ModelNode getModelNode() {
		return modelNode;
	}

	/** Named as its list. */
	public String toString() {
		return list.getDisplayString();
	}
}
