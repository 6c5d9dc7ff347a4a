// Stand-in for the platform's com.zentaria.model.operations.operationID.ReducedModelOperationID: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.operations.operationID;

public class ReducedModelOperationID {
	public ReducedModelOperationID() {
	}

	public String addAction() {
		return null;
	}

	public String descr() {
		return null;
	}

	public String getIcon() {
		return null;
	}

	public String id() {
		return null;
	}

	public String shortName() {
		return null;
	}
}
