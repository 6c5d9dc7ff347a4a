// Placeholder for the unknown type of com.zentaria.widgets.menus.CsRibbonAndMainMenuManager.CsRibbonMenu.addSubMenu(): replace it with the real type.
package com.zentaria.widgets.menus;

import com.zentaria.widgets.actions.CsActionInfo;

public class Placeholder_CsRibbonMenu_addSubMenu {
	public Placeholder_CsRibbonMenu_addSubMenu() {
	}

	public void addAction(CsActionInfo csActionInfo) {
	}
}
