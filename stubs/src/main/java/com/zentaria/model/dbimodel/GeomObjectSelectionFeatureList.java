// Stand-in for the platform's com.zentaria.model.dbimodel.GeomObjectSelectionFeatureList: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

import com.zentaria.model.dbimodel.physics.PhysicsFeature;

public class GeomObjectSelectionFeatureList extends PropFeatureList<PropFeature> {
	public GeomObjectSelectionFeatureList() {
	}

	public boolean containsLabel(String autoname) {
		return false;
	}

	public PhysicsFeature create(String tag, String a1) {
		return null;
	}

	public int index(String a0) {
		return super.index(a0);
	}
}
