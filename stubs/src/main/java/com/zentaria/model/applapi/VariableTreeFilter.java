// Stand-in for the platform's com.zentaria.model.applapi.VariableTreeFilter: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.applapi;

public class VariableTreeFilter {
	public VariableTreeFilter() {
	}

	public VariableTreeFilter allowCaching() {
		return this;
	}

	public VariableTreeFilter edim(int a0) {
		return this;
	}

	/** The variables here are the model's global definitions, which every filter lets through. */
	public boolean fulfilled(IVariableContainer container) {
		return container != null;
	}

	public void includeFunctions() {
	}

	public VariableTreeFilter includeHigherDimensions() {
		return this;
	}

	public void includePropFunctions() {
	}
}
