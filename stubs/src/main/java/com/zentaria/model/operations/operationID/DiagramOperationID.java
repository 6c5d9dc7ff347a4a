// Stand-in for the platform's com.zentaria.model.operations.operationID.DiagramOperationID: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.operations.operationID;

public enum DiagramOperationID {
	DIAGRAMCONNECTION, DIAGRAMOBJECT;

	public String getShortName() {
		return null;
	}
}
