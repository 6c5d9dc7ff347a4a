// Stand-in for the platform's com.zentaria.model.dbimodel.ParameterContainer: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

import com.zentaria.model.param.ParamSpec;

public class ParameterContainer extends PropFeatureList {
	public ParameterContainer() {
	}

	public ParamSpec getSpec(String prop) {
		return null;
	}

	public ParamBase param() {
		return null;
	}
}
