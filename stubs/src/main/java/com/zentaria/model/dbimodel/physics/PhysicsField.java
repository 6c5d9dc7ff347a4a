// Stand-in for the platform's com.zentaria.model.dbimodel.physics.PhysicsField: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel.physics;

import com.zentaria.model.applapi.IApplField;
import com.zentaria.model.dbimodel.Field;

public class PhysicsField extends Field {
	public PhysicsField() {
	}

	public String[] component() {
		return new String[0];
	}

	public void component(String[] componentNames) {
	}

	public String field() {
		return null;
	}

	public void field(String newField) {
	}

	public IApplField getField() {
		return null;
	}

	public String getTag() {
		return null;
	}

	public boolean isHideInWizard() {
		return false;
	}
}
