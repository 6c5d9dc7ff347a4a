// Placeholder for the unknown type of com.zentaria.widgets.CsTree.getLayoutInfo(): replace it with the real type.
package com.zentaria.widgets;

public class Placeholder_CsTree_getLayoutInfo {
	public Placeholder_CsTree_getLayoutInfo() {
	}

	public void setLabel(String a0) {
	}
}
