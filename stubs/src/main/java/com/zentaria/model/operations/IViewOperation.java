// Stand-in for the platform's com.zentaria.model.operations.IViewOperation: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.operations;

public class IViewOperation extends IOperation {
	public IViewOperation() {
	}

	IViewOperation(String id) {
		super(id);
	}

	public String getShortName() {
		return null;
	}
}
