// Placeholder for the unknown type of com.zentaria.widgets.CsTable.getAccessibility(): replace it with the real type.
package com.zentaria.widgets;

public class Placeholder_CsTable_getAccessibility {
	public Placeholder_CsTable_getAccessibility() {
	}

	public void setDescription(String a0) {
	}
}
