// Stand-in for the platform's com.zentaria.model.operations.IMeshOperation: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.operations;

import com.zentaria.nativeutil.properties.PropSet;

public class IMeshOperation extends ISolverOperation {
	public IMeshOperation() {
	}

	public PropSet getPropSet() {
		return null;
	}

	public String[] getPropertiesDisplayedInSelectionFeatureGroup() {
		return new String[0];
	}

	public boolean hasImportSelection() {
		return false;
	}

	public boolean hasSelection() {
		return false;
	}

	public boolean hideSelectionInGUI() {
		return false;
	}

	public boolean isProblem() {
		return false;
	}
}
