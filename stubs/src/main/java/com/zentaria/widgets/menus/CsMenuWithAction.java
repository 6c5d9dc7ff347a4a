// Stand-in for the platform's com.zentaria.widgets.menus.CsMenuWithAction: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets.menus;

public class CsMenuWithAction extends CsMenu {
	public CsMenuWithAction() {
	}

	public Placeholder_CsMenuWithAction_getActionInfo getActionInfo() {
		return null;
	}
}
