// Stand-in for the platform's com.zentaria.model.properties.ModelEntityPropSetVisibilityConstraint: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.properties;

public class ModelEntityPropSetVisibilityConstraint {
	public ModelEntityPropSetVisibilityConstraint() {
	}

	public String[] attributeDependencies() {
		return new String[0];
	}

	public boolean isVisible() {
		return false;
	}
}
