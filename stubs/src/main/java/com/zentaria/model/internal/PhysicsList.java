// Stand-in for the platform's com.zentaria.model.internal.PhysicsList: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.internal;

public class PhysicsList extends com.zentaria.model.dbimodel.PhysicsList<com.zentaria.model.dbimodel.physics.Physics> {
	public PhysicsList() {
	}
}
