// Stand-in for the platform's com.zentaria.model.featuredata.SubDefinitionsFeatureData: a component's Definitions node in the model tree.
package com.zentaria.model.featuredata;

import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.dbimodel.ModelNode;
import com.zentaria.model.edit.util.IFeatureDataProvider;

public class SubDefinitionsFeatureData extends IFeatureDataProvider implements com.zentaria.model.util.IModelViewAttachable {
	/** The component whose Definitions node this is. */
	private ModelNode modelNode;

	public SubDefinitionsFeatureData() {
	}

	public SubDefinitionsFeatureData(ModelNode modelNode) {
		this.modelNode = modelNode;
	}

	public com.zentaria.model.dbimodel.ModelEntity getAssociatedItem() {
		return modelNode;
	}

	public GeomSequence getGeomSequence() {
		return modelNode == null ? null : modelNode.getGeom();
	}

	public ModelNode getModelNode() {
		return modelNode;
	}

	public String toString() {
		return "Definitions";
	}
}
