// Stand-in for the platform's com.zentaria.widgets.interfaces.ICsModelTreeView: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets.interfaces;

public class ICsModelTreeView {
	public ICsModelTreeView() {
	}

	public void clear() {
	}
}
