// Stand-in for the platform's com.zentaria.model.featuredata.GlobalFeatureData: the Global Definitions node of a model's
// tree (made by NonEntityProviderFactory); here it holds the Default Model Inputs node.
package com.zentaria.model.featuredata;

import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.edit.util.IFeatureDataProvider;

public class GlobalFeatureData extends IFeatureDataProvider implements com.zentaria.model.util.IModelViewAttachable {
	private Model model;

	public GlobalFeatureData() {
	}

	public GlobalFeatureData(Model model) {
		this.model = model;
	}

	public Model getModel() {
		return model;
	}

	public String toString() {
		return "Global_Definitions";
	}
}
