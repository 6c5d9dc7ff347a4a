// Stand-in for the platform's com.zentaria.model.operations.IFunctionOperation: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.operations;

public class IFunctionOperation extends IProbeOperation {
	public IFunctionOperation() {
	}
}
