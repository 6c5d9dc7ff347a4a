// Stand-in for the platform's com.zentaria.model.internal.physics.PhysicsField: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.internal.physics;

import com.zentaria.model.applapi.IApplField;

public class PhysicsField extends com.zentaria.model.dbimodel.physics.PhysicsField {
	public PhysicsField() {
	}

	public void component(Object component) {
	}

	public String field() {
		return null;
	}

	public void field(String oldField) {
	}

	public IApplField getField() {
		return null;
	}
}
