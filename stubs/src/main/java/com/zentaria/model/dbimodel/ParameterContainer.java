// Stand-in for the platform's com.zentaria.model.dbimodel.ParameterContainer: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

import com.zentaria.model.param.ParamSpec;

public class ParameterContainer extends SelectionEntity {
	public ParameterContainer() {
	}

	public ParamSpec getSpec(String prop) {
		return null;
	}

	public boolean hasParam(String name) {
		return false;
	}

	public String[] param() {
		return new String[0];
	}
}
