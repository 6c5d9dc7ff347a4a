// Stand-in for the platform's com.zentaria.model.dbimodel.design.DesignPhysicsList: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel.design;

public class DesignPhysicsList<T> {
	public DesignPhysicsList() {
	}

	public Object get(Object currentBuilderPhysics) {
		return null;
	}

	public Object getModel() {
		return null;
	}

	public boolean hasTag(String currentBuilderPhysics) {
		return false;
	}

	public int size() {
		return 0;
	}
}
