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

	/** Where the custom quick-access settings are kept. */
	private IQuickAccessSettingStorage quickAccessStorage;

	public CsRibbonAndMainMenuInfo setCustomQuickAccess(boolean a0, IQuickAccessSettingStorage preferencesQuickAccessStorage) {
		quickAccessStorage = preferencesQuickAccessStorage;
		return this;
	}

	public IQuickAccessSettingStorage getQuickAccessStorage() {
		return quickAccessStorage;
	}

	public CsRibbonAndMainMenuInfo setFileMenu(boolean a0) {
		return this;
	}
}
