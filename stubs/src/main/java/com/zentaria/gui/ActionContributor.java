// Stand-in for the platform's com.zentaria.gui.ActionContributor: members that the GUI calls, with plain default behaviour.
package com.zentaria.gui;

import com.zentaria.widgets.menus.CsMenuItemContainer;
import com.zentaria.widgets.menus.CsMenuManager;
import com.zentaria.widgets.menus.CsRibbonAndMainMenuManager;

public class ActionContributor {
	public ActionContributor() {
	}

	public void addGraphicsMenuItems(CsMenuManager menuManager, CsMenuItemContainer container, DesktopWindow mphDesktopWindow) {
	}

	public void addMenuItems(CsRibbonAndMainMenuManager ribbonManager, DesktopWindow window) {
	}
}
