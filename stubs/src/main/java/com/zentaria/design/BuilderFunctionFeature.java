// Stand-in for the platform's com.zentaria.design.BuilderFunctionFeature: members that the GUI calls, with plain default behaviour.
package com.zentaria.design;

import com.zentaria.model.dbimodel.PropFeature;

public class BuilderFunctionFeature {
	public BuilderFunctionFeature() {
	}

	public BuilderFunctionFeature(PropFeature propFeature) {
	}

	public String name() {
		return null;
	}

	public Object size() {
		return null;
	}
}
