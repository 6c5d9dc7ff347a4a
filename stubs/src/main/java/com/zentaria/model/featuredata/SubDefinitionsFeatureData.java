// Stand-in for the platform's com.zentaria.model.featuredata.SubDefinitionsFeatureData: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.featuredata;

import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.dbimodel.ModelNode;
import com.zentaria.model.edit.util.IFeatureDataProvider;

public class SubDefinitionsFeatureData extends IFeatureDataProvider {
	public SubDefinitionsFeatureData() {
	}

	public GeomSequence getGeomSequence() {
		return null;
	}

	public ModelNode getModelNode() {
		return null;
	}
}
