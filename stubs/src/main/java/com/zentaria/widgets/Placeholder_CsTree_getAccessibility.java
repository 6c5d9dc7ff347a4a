// Placeholder for the unknown type of com.zentaria.widgets.CsTree.getAccessibility(): replace it with the real type.
package com.zentaria.widgets;

public class Placeholder_CsTree_getAccessibility {
	public Placeholder_CsTree_getAccessibility() {
	}

	public void setDescription(String a0) {
	}

	public void setName(String a0) {
	}

	public void setName(String a0, boolean a1) {
	}
}
