// Stand-in for the platform's com.zentaria.model.internal.physics.Physics: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.internal.physics;

import com.zentaria.model.applapi.IApplMode;
import com.zentaria.model.internal.GeomSequence;

public class Physics extends com.zentaria.model.dbimodel.physics.Physics {
	public Physics() {
	}

	public PhysicsField field(String tag) {
		return null;
	}

	public IApplMode getApp() {
		return null;
	}

	public String getApplmodeID() {
		return null;
	}

	public GeomSequence getGeom() {
		return null;
	}

	public void identifier(Object identifier) {
	}

	public String model() {
		return null;
	}

	public void model(String tag) {
	}

	public String tag() {
		return null;
	}
}
