// Stand-in for the platform's com.zentaria.model.dbimodel.CommonFeature: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

import com.zentaria.model.savepoint.interfaces.IModelEntity;

public class CommonFeature extends SelectionEntity implements IModelEntity {
	public CommonFeature() {
	}

	public Model getModel() {
		return super.getModel();
	}

	public NodeGroup getNodeGroup() {
		return super.getNodeGroup();
	}

	public boolean hasSelection() {
		return false;
	}

	/** The feature's selection (a model input's entities). */
	private final LocalSelection selection = new LocalSelection();

	public LocalSelection selection() {
		return selection;
	}

	public void set(String a0, boolean a1) {
	}

	public String tag() {
		return super.tag();
	}

	public void touch() {
	}
}
