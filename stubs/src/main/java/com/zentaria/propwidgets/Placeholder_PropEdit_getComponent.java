// Placeholder for the unknown type of com.zentaria.propwidgets.PropEdit.getComponent(): replace it with the real type.
package com.zentaria.propwidgets;

public class Placeholder_PropEdit_getComponent {
	public Placeholder_PropEdit_getComponent() {
	}

	public void setEnabled(boolean enabled) {
	}
}
