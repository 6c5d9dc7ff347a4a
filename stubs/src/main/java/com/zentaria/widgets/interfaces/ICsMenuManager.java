// Stand-in for the platform's com.zentaria.widgets.interfaces.ICsMenuManager: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets.interfaces;

import com.zentaria.widgets.menus.CsMenu;
import com.zentaria.widgets.menus.CsMenuModifierGlobal;

public class ICsMenuManager {
	public ICsMenuManager() {
	}

	public Object addAction(Object tag, String actionContext) {
		return null;
	}

	public Object addAction(Object toolbarInfo, String parentTag, int index) {
		return null;
	}

	public CsMenu addMenu(String key, String label, String targetFullName, int a3, boolean isRoot) {
		return null;
	}

	public void addMenuModifier(com.zentaria.widgets.menus.CsMenuModifier a0, Object toolBarName) {
	}

	public void addSeparator(String string) {
	}

	public void addSeparator(String toolbarId, Object length) {
	}
}
