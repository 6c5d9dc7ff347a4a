// Stand-in for the platform's com.zentaria.model.dbimodel.physics.PhysicsProp: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel.physics;

import com.zentaria.model.param.ParamSpec;
import com.zentaria.model.dbimodel.ParameterEntity;

public class PhysicsProp extends ParameterEntity {
	public PhysicsProp() {
	}

	public com.zentaria.model.applapi.Placeholder_ApplAPIUtil_getSpecContainer getProp() {
		return null;
	}

	public Physics getApplmode() {
		return null;
	}

	public ParamSpec getSpec(String prop) {
		return null;
	}

	public void updateParams() {
	}
}
