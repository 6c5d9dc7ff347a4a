// Stand-in for the platform's com.zentaria.model.featuredata.ModelEntityFeatureData: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.featuredata;

import com.zentaria.model.dbimodel.Model;

public class ModelEntityFeatureData {
	public ModelEntityFeatureData() {
	}

	public static class ModelEntityFeatureDataDesktopDataModel extends IModelDesktopDataModel {
		public ModelEntityFeatureDataDesktopDataModel() {
		}

		public ModelEntityFeatureDataDesktopDataModel(Model model) {
		}
	}
}
