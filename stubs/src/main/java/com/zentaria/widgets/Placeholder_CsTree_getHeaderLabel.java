// Placeholder for the unknown type of com.zentaria.widgets.CsTree.getHeaderLabel(): replace it with the real type.
package com.zentaria.widgets;

public class Placeholder_CsTree_getHeaderLabel {
	public Placeholder_CsTree_getHeaderLabel() {
	}

	public void setText(String a0) {
	}
}
