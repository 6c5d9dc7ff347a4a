// Placeholder for the unknown type of com.zentaria.model.dbimodel.physics.Physics.field(): replace it with the real type.
package com.zentaria.model.dbimodel.physics;

import com.zentaria.model.dbimodel.ModelEntityList;

public class Placeholder_Physics_field extends ModelEntityList {
	public Placeholder_Physics_field() {
	}

	public void createDuplicate(Placeholder_Physics_field field) {
	}

	public int size() {
		return super.size();
	}
}
