// Stand-in for the platform's com.zentaria.widgets.menus.CsDynamicContextMenuManager: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets.menus;

public class CsDynamicContextMenuManager extends CsMenuManager {
	public CsDynamicContextMenuManager() {
	}

	public void addMenu(String a0, String a1, Object a2) {
	}

	public void addSeparator(String a0) {
	}

	/** Builds the menu's entries; the menu is built again each time it opens. */
	protected void buildMenu(String menuTag) {
	}

	/** The menu as it opens: built again, then listed. */
	public java.util.List<String> describe() {
		clear();
		buildMenu(null);
		return super.describe();
	}
}
