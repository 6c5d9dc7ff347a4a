// Stand-in for the platform's com.zentaria.widgets.menus.CsMenuItem: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets.menus;

public class CsMenuItem<T, U, V> {
	public CsMenuItem() {
	}

	public String getTag() {
		return null;
	}
	public void setParent(Object parentContainer) {
	}
}
