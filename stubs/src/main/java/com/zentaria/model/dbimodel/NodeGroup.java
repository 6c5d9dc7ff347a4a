// Stand-in for the platform's com.zentaria.model.dbimodel.NodeGroup: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

import com.zentaria.model.operations.IOperation;

public class NodeGroup extends ModelEntityList<ModelEntity> {
	public NodeGroup() {
	}

	public boolean accept(ModelEntity get) {
		return false;
	}

	public ModelEntity get(int i) {
		return (ModelEntity) super.get(i);
	}

	public ModelEntity getAfter() {
		return null;
	}

	public boolean getBoolean(String showProperty) {
		return false;
	}

	public ModelEntity getContext() {
		return null;
	}


	public Model getModel() {
		return super.getModel();
	}

	public IOperation getOperation() {
		return null;
	}

	public String getOperationID() {
		return null;
	}

	public String getString(String a0) {
		return null;
	}

	public void placeAfter(Object a0) {
	}

	public NodeGroup set(String name, Object value) {
		return this;
	}

	public int size() {
		return super.size();
	}
}
