// Placeholder for the unknown type of com.zentaria.gui.DesktopWindow.getRibbonAndMenuManager(): replace it with the real type.
package com.zentaria.gui;

import com.zentaria.widgets.menus.CsRibbonAndMainMenuManager;
import com.zentaria.widgets.menus.IQuickAccessSettingStorage;

public class Placeholder_DesktopWindow_getRibbonAndMenuManager {
	/** Parts made when first asked for. */
	private final java.util.Map<String, Object> parts = new java.util.HashMap<>();

	public Placeholder_DesktopWindow_getRibbonAndMenuManager() {
	}

	public Placeholder_DesktopWindow_getRibbonAndMenuManager_getMenuManager getMenuManager() {
		return (Placeholder_DesktopWindow_getRibbonAndMenuManager_getMenuManager) parts.computeIfAbsent("getMenuManager", k -> new Placeholder_DesktopWindow_getRibbonAndMenuManager_getMenuManager());
	}

	public CsRibbonAndMainMenuManager.CsRibbonQuickAccess getQuickAccess() {
		return null;
	}

	public IQuickAccessSettingStorage getQuickAccessModel() {
		return null;
	}

	public void refresh(boolean a0) {
	}
}
