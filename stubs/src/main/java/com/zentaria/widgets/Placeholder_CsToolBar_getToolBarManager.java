// Placeholder for the unknown type of com.zentaria.widgets.CsToolBar.getToolBarManager(): replace it with the real type.
package com.zentaria.widgets;

import com.zentaria.widgets.menus.CsMenu;

public class Placeholder_CsToolBar_getToolBarManager {
	public Placeholder_CsToolBar_getToolBarManager() {
	}

	public CsMenu getToolBar(String a0) {
		return null;
	}
}
