// Placeholder for the unknown type of com.zentaria.model.dbimodel.physics.PhysicsFeature.getApplfeature(): replace it with the real type.
package com.zentaria.model.dbimodel.physics;

import com.zentaria.applapi.ILayeredShellFeature;

public class Placeholder_PhysicsFeature_getApplfeature extends ILayeredShellFeature {
	public Placeholder_PhysicsFeature_getApplfeature() {
	}
}
