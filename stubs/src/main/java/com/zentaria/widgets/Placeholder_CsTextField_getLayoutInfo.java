// Placeholder for the unknown type of com.zentaria.widgets.CsTextField.getLayoutInfo(): replace it with the real type.
package com.zentaria.widgets;

public class Placeholder_CsTextField_getLayoutInfo {
	public Placeholder_CsTextField_getLayoutInfo() {
	}

	public void setLabel(String a0) {
	}
}
