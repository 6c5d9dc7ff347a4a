// Placeholder for the unknown type of com.zentaria.propwidgets.PropPanel.getPushButton(): replace it with the real type.
package com.zentaria.propwidgets;

public class Placeholder_PropPanel_getPushButton {
	public Placeholder_PropPanel_getPushButton() {
	}

	public void setEnabled(boolean hasPQValue) {
	}
}
