// Placeholder for the unknown type of com.zentaria.model.dbimodel.MultigridLevel.getContainer(): replace it with the real type.
package com.zentaria.model.dbimodel;

public class Placeholder_MultigridLevel_getContainer {
	public Placeholder_MultigridLevel_getContainer() {
	}

	public Object getContainer() {
		return null;
	}
}
