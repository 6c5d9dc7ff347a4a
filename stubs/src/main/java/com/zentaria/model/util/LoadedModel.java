// Stand-in for the platform's com.zentaria.model.util.LoadedModel: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.util;

import com.zentaria.model.dbimodel.Model;

public class LoadedModel {
	public Model model;

	public LoadedModel() {
	}

	public LoadedModel(Object a0) {
	}
}
