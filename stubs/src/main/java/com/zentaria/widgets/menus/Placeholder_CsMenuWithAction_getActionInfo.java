// Placeholder for the unknown type of com.zentaria.widgets.menus.CsMenuWithAction.getActionInfo(): replace it with the real type.
package com.zentaria.widgets.menus;

import java.io.Serializable;

public class Placeholder_CsMenuWithAction_getActionInfo {
	public Placeholder_CsMenuWithAction_getActionInfo() {
	}

	public Serializable getTag() {
		return null;
	}
}
