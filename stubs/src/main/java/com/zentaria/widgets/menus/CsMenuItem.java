// Stand-in for the platform's com.zentaria.widgets.menus.CsMenuItem: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets.menus;

public class CsMenuItem<T, U, V> extends CsMenuAction {
	public CsMenuItem() {
	}

	public void setParent(Object parentContainer) {
	}
}
