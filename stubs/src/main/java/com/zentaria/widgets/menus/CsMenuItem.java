// Stand-in for the platform's com.zentaria.widgets.menus.CsMenuItem: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets.menus;

public class CsMenuItem<T, U, V> {
	public CsMenuItem() {
	}

	public String getTag() {
		return null;
	}
	/** Moves the entry under the container (a menu opening with entries built elsewhere). */
	public void setParent(Object parentContainer) {
		if (parentContainer instanceof CsMenuItemContainer) {
			((CsMenuItemContainer<?, ?, ?>) parentContainer).moved.add(this);
		}
	}
}
