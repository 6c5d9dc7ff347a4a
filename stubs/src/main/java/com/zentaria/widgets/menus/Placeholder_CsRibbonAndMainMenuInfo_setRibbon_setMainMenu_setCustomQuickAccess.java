// Placeholder for the unknown type of com.zentaria.widgets.menus.Placeholder_CsRibbonAndMainMenuInfo_setRibbon_setMainMenu.setCustomQuickAccess(): replace it with the real type.
package com.zentaria.widgets.menus;

public class Placeholder_CsRibbonAndMainMenuInfo_setRibbon_setMainMenu_setCustomQuickAccess {
	public Placeholder_CsRibbonAndMainMenuInfo_setRibbon_setMainMenu_setCustomQuickAccess() {
	}

	public Object setFileMenu(boolean a0) {
		return null;
	}
}
