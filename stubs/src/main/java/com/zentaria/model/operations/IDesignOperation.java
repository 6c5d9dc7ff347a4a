// Stand-in for the platform's com.zentaria.model.operations.IDesignOperation: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.operations;

public class IDesignOperation extends INodeGroupOperation {
	public IDesignOperation() {
	}
}
