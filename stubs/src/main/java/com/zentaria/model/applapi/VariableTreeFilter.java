// Stand-in for the platform's com.zentaria.model.applapi.VariableTreeFilter: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.applapi;

public class VariableTreeFilter {
	public VariableTreeFilter() {
	}

	public VariableTreeFilter allowCaching() {
		return null;
	}

	public VariableTreeFilter edim(int a0) {
		return null;
	}

	public boolean fulfilled(IVariableContainer container) {
		return false;
	}

	public void includeFunctions() {
	}

	public VariableTreeFilter includeHigherDimensions() {
		return null;
	}

	public void includePropFunctions() {
	}
}
