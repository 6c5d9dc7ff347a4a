// Placeholder for the unknown type of com.zentaria.widgets.CsTree.getAccessibleInfo(): replace it with the real type.
package com.zentaria.widgets;

public class Placeholder_CsTree_getAccessibleInfo {
	public Placeholder_CsTree_getAccessibleInfo() {
	}

	public void setDescription(String selectedSourceTitle) {
	}
}
