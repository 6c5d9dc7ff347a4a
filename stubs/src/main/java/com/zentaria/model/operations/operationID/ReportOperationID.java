// Stand-in for the platform's com.zentaria.model.operations.operationID.ReportOperationID: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.operations.operationID;

public enum ReportOperationID {
	APPBUILDERFEATURE, REPORT, SECTION;

	public int id() {
		return ordinal();
	}
}
