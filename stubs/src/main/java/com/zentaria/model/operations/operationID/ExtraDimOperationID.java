// Stand-in for the platform's com.zentaria.model.operations.operationID.ExtraDimOperationID: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.operations.operationID;

public enum ExtraDimOperationID {
	ATTACH_DIMENSIONS, POINTS_TO_ATTACH, XDINTEGRATION;

	public static ExtraDimOperationID get(String a0) {
		return null;
	}

	public String getDescription() {
		return name();
	}

	public String getName() {
		return name().toLowerCase(java.util.Locale.ENGLISH);
	}

	public String getShortName() {
		return null;
	}
}
