// Placeholder for the unknown type of com.zentaria.propwidgets.PropCheckBox.getComponent(): replace it with the real type.
package com.zentaria.propwidgets;

public class Placeholder_PropCheckBox_getComponent {
	public Placeholder_PropCheckBox_getComponent() {
	}

	public void setEnabled(boolean enabled) {
	}
}
