// Stand-in for the platform's com.zentaria.model.dbimodel.physics.FeatureInfo: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel.physics;

public class FeatureInfo {
	public FeatureInfo() {
	}

	public void clearLocks() {
	}

	public Object getParentEntity() {
		return null;
	}

	public void touch() {
	}

	public void updateTableContent() {
	}
}
