// Stand-in for the platform's com.zentaria.model.operations.ISelectionOperation: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.operations;

public class ISelectionOperation extends ICommonFeatureOperation {
	public ISelectionOperation() {
	}

	public String getDescription() {
		return null;
	}

	public String getShortName() {
		return null;
	}

	public boolean isEnclosing() {
		return false;
	}
}
