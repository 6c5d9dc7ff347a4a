// Stand-in for the platform's com.zentaria.widgets.menus.CsMenuSeparator: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets.menus;

public class CsMenuSeparator {
	public CsMenuSeparator() {
	}

	public Object getText() {
		return null;
	}
}
