// Stand-in for the platform's com.zentaria.model.dbimodel.physics.PhysicsProp: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel.physics;

import com.zentaria.model.dbimodel.Frame;
import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.param.ParamSpec;

public class PhysicsProp extends Frame {
	public PhysicsProp() {
	}

	public com.zentaria.model.applapi.Placeholder_ApplAPIUtil_getSpecContainer getProp() {
		return null;
	}

	public ModelEntity getApplmode() {
		return null;
	}

	public ParamSpec getSpec(String prop) {
		return null;
	}

	public String tag() {
		return null;
	}

	public void updateParams() {
	}
}
