// Placeholder for the unknown type of com.zentaria.widgets.CsTree.getTitleDescriptionWidget(): replace it with the real type.
package com.zentaria.widgets;

public class Placeholder_CsTree_getTitleDescriptionWidget {
	public Placeholder_CsTree_getTitleDescriptionWidget() {
	}

	public void setDescription(Object a0, boolean a1) {
	}
}
