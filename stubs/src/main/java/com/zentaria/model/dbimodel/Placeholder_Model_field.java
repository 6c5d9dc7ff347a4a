// Placeholder for the unknown type of com.zentaria.model.dbimodel.Model.field(): replace it with the real type.
package com.zentaria.model.dbimodel;

import com.zentaria.model.dbimodel.physics.PhysicsField;

public class Placeholder_Model_field {
	public Placeholder_Model_field() {
	}

	public void clear() {
	}

	public PhysicsField create(Object tag, Object field) {
		return null;
	}

	public String[] tags() {
		return new String[0];
	}
}
