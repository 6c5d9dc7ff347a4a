// Stand-in for the platform's com.zentaria.model.operations.IPropBlockOperation: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.operations;

public class IPropBlockOperation extends IFunctionOperation {
	public IPropBlockOperation() {
	}
}
