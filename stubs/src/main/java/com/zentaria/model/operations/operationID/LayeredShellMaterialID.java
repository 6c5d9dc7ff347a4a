// Stand-in for the platform's com.zentaria.model.operations.operationID.LayeredShellMaterialID: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.operations.operationID;

public enum LayeredShellMaterialID {
	LAYERSHELL, SHELLLINK, SINGLESHELL, STSHELLINK;

	public String id() {
		return name().toLowerCase(java.util.Locale.ENGLISH);
	}

	public boolean isOfType(Object mat) {
		return false;
	}
}
