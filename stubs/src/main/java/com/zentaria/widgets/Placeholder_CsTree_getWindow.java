// Placeholder for the unknown type of com.zentaria.widgets.CsTree.getWindow(): replace it with the real type.
package com.zentaria.widgets;

public class Placeholder_CsTree_getWindow {
	public Placeholder_CsTree_getWindow() {
	}

	public void refresh() {
	}
}
