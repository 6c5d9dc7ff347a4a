// Stand-in for the platform's com.zentaria.widgets.menus.CsMenuAction: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets.menus;

public class CsMenuAction extends CsMenuWithAction {
	public CsMenuAction() {
	}
}
