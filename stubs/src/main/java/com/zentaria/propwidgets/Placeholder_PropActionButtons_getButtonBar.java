// Placeholder for the unknown type of com.zentaria.propwidgets.PropActionButtons.getButtonBar(): replace it with the real type.
package com.zentaria.propwidgets;

public class Placeholder_PropActionButtons_getButtonBar {
	public Placeholder_PropActionButtons_getButtonBar() {
	}

	public Placeholder_PropActionButtons_getButtonBar_getActionManager getActionManager() {
		return null;
	}
}
