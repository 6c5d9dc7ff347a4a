// Stand-in for the platform's com.zentaria.model.operations.operationID.MaterialOperationID: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.operations.operationID;

public enum MaterialOperationID implements IMaterialOperationID {
	COMMON, LINK, SWITCH;

	public String id() {
		return name().toLowerCase(java.util.Locale.ENGLISH);
	}

	public boolean isOfType(String definitionOpId) {
		return false;
	}

	public String shortName() {
		return null;
	}
}
