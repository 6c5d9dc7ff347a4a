// Stand-in for the platform's com.zentaria.gui.ActionContributor: the hooks through which a plug-in adds actions, menus and toolbars.
package com.zentaria.gui;

import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.actions.CsActionInfo;
import com.zentaria.widgets.actions.CsActionManager;
import com.zentaria.widgets.menus.CsMenuItemContainer;
import com.zentaria.widgets.menus.CsMenuManager;
import com.zentaria.widgets.menus.CsRibbonAndMainMenuManager;
import com.zentaria.widgets.menus.CsToolBarManager;

public class ActionContributor implements IActionContributor {
	public ActionContributor() {
	}

	public void addMainActions(CsActionManager manager) {
	}

	public void addActions(CsActionManager manager) {
	}

	public void addDevelActions(CsActionManager manager) {
	}

	/** Creates an action that is made on demand from its info; null when this contributor has none. */
	public CsAction getAction(CsActionInfo info) {
		return null;
	}

	public void initialize(DesktopWindow window) {
	}

	public void addGraphicsMenuItems(CsMenuManager menuManager, CsMenuItemContainer container, DesktopWindow mphDesktopWindow) {
	}

	public void addGraphicsToolBarItems(CsToolBarManager manager) {
	}

	public void addMenuItems(CsRibbonAndMainMenuManager ribbonManager, DesktopWindow window) {
	}
}
