// Placeholder for the unknown type of com.zentaria.widgets.CsCheckBoxTree.getTreeView(): replace it with the real type.
package com.zentaria.widgets;

public class Placeholder_CsCheckBoxTree_getTreeView {
	public Placeholder_CsCheckBoxTree_getTreeView() {
	}

	public void setTitle(String a0) {
	}
}
