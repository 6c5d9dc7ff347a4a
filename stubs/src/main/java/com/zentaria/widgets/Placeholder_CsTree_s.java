// Placeholder for the unknown type of com.zentaria.widgets.CsTree.s(): replace it with the real type.
package com.zentaria.widgets;

public class Placeholder_CsTree_s {
	public Placeholder_CsTree_s() {
	}

	public void p() {
	}
}
