// Placeholder for the unknown type of com.zentaria.widgets.menus.Placeholder_CsRibbonAndMainMenuInfo_setRibbon.setMainMenu(): replace it with the real type.
package com.zentaria.widgets.menus;

public class Placeholder_CsRibbonAndMainMenuInfo_setRibbon_setMainMenu {
	public Placeholder_CsRibbonAndMainMenuInfo_setRibbon_setMainMenu() {
	}

	public Placeholder_CsRibbonAndMainMenuInfo_setRibbon_setMainMenu_setCustomQuickAccess setCustomQuickAccess(boolean a0, IQuickAccessSettingStorage preferencesQuickAccessStorage) {
		return null;
	}
}
