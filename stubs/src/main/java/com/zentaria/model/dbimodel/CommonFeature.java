// Stand-in for the platform's com.zentaria.model.dbimodel.CommonFeature: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

import com.zentaria.model.savepoint.interfaces.IModelEntity;

public class CommonFeature extends PropFeature implements IModelEntity {
	public CommonFeature() {
	}

	public Model getModel() {
		return null;
	}

	public NodeGroup getNodeGroup() {
		return null;
	}

	public boolean hasSelection() {
		return false;
	}

	public void set(String a0, boolean a1) {
	}

	public String tag() {
		return null;
	}

	public void touch() {
	}
}
