// Stand-in for the platform's com.zentaria.model.operations.IAddinImportOperation: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.operations;

public class IAddinImportOperation extends IEntityImageOperation {
	public IAddinImportOperation() {
	}

	public String getScope() {
		return null;
	}
}
