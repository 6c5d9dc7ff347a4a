// Placeholder for the unknown type of com.zentaria.widgets.menus.CsMenuItemContainer.getParent(): replace it with the real type.
package com.zentaria.widgets.menus;

public class Placeholder_CsMenuItemContainer_getParent {
	public Placeholder_CsMenuItemContainer_getParent() {
	}

	public String getFullName() {
		return null;
	}
}
