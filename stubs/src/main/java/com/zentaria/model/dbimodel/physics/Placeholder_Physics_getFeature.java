// Placeholder for the unknown type of com.zentaria.model.dbimodel.physics.Physics.getFeature(): replace it with the real type.
package com.zentaria.model.dbimodel.physics;

public class Placeholder_Physics_getFeature {
	public Placeholder_Physics_getFeature() {
	}
}
