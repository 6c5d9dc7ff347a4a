// Placeholder for the unknown type of com.zentaria.gui.DesktopWindow.getRibbonAndMenuManager(): replace it with the real type.
package com.zentaria.gui;

import com.zentaria.widgets.menus.CsRibbonAndMainMenuManager;
import com.zentaria.widgets.menus.IQuickAccessSettingStorage;

public class Placeholder_DesktopWindow_getRibbonAndMenuManager {
	public Placeholder_DesktopWindow_getRibbonAndMenuManager() {
	}

	public Placeholder_DesktopWindow_getRibbonAndMenuManager_getMenuManager getMenuManager() {
		return null;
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
