// Stand-in for the platform's com.zentaria.widgets.menus.CsRibbonAndMainMenuInfo: the settings a ribbon manager is built with.
package com.zentaria.widgets.menus;

public class CsRibbonAndMainMenuInfo {
	public CsRibbonAndMainMenuInfo() {
	}

	public CsRibbonAndMainMenuInfo setRibbon(boolean a0) {
		return this;
	}

	public CsRibbonAndMainMenuInfo setMainMenu(boolean a0) {
		return this;
	}

	public CsRibbonAndMainMenuInfo setCustomQuickAccess(boolean a0, IQuickAccessSettingStorage preferencesQuickAccessStorage) {
		return this;
	}

	public CsRibbonAndMainMenuInfo setFileMenu(boolean a0) {
		return this;
	}
}
