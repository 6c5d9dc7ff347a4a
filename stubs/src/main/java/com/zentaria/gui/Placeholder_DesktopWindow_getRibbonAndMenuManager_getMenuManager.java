// Placeholder for the unknown type of com.zentaria.gui.Placeholder_DesktopWindow_getRibbonAndMenuManager.getMenuManager(): replace it with the real type.
package com.zentaria.gui;

import com.zentaria.widgets.menus.CsMenu;

public class Placeholder_DesktopWindow_getRibbonAndMenuManager_getMenuManager {
	public Placeholder_DesktopWindow_getRibbonAndMenuManager_getMenuManager() {
	}

	public CsMenu getMenu(String a0) {
		return null;
	}
}
