// Stand-in for the platform's com.zentaria.model.featuredata.AbstractModelDesktopDataModel: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.featuredata;

import com.zentaria.model.dbimodel.Model;

public class AbstractModelDesktopDataModel extends IModelDesktopDataModel {
	public Placeholder_AbstractModelDesktopDataModel_listeners listeners;

	public Model model;

	public AbstractModelDesktopDataModel() {
	}

	@Override
	public Model getModel() {
		return model;
	}
}
