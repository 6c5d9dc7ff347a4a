// Placeholder for the unknown type of com.zentaria.model.internal.physics.Physics.field(): replace it with the real type.
package com.zentaria.model.internal.physics;

import java.util.List;

public class Placeholder_Physics_field {
	public Placeholder_Physics_field() {
	}

	public List<String> tags() {
		return null;
	}
}
