// Stand-in for the platform's com.zentaria.model.dbimodel.MultiphysicsContributor: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

public class MultiphysicsContributor {
	public MultiphysicsContributor() {
	}
}
