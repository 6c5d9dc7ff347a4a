// Placeholder for the unknown type of com.zentaria.widgets.CsWidget.getAccessibility(): replace it with the real type.
package com.zentaria.widgets;

public class Placeholder_CsWidget_getAccessibility {
	public Placeholder_CsWidget_getAccessibility() {
	}

	public void setDescription(String a0) {
	}

	public void setLabelledBy(String tag) {
	}

	public void setName(String a0) {
	}

	public void setName(String a0, boolean a1) {
	}
}
