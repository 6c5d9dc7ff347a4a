// Stand-in for the platform's com.zentaria.applapi.PhysicsFieldLookup: members that the GUI calls, with plain default behaviour.
package com.zentaria.applapi;

import com.zentaria.model.dbimodel.physics.Physics;
import com.zentaria.model.dbimodel.physics.PhysicsField;

public class PhysicsFieldLookup {
	public PhysicsFieldLookup() {
	}

	public static PhysicsField findField(Physics aPhysics, String tag) {
		return null;
	}
}
