// Stand-in for the platform's com.zentaria.widgets.menus.CsDynamicContextMenuManager: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets.menus;

public class CsDynamicContextMenuManager extends CsMenuManager {
	public CsDynamicContextMenuManager() {
	}

	public void addMenu(String a0, String a1, Object a2) {
	}

	public void addSeparator(String a0) {
	}
}
