// Stand-in for the platform's com.zentaria.widgets.menus.CsMenuAction: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets.menus;

import com.zentaria.widgets.actions.CsActionInfo;

public class CsMenuAction extends CsMenuItem {
	public CsMenuAction() {
	}

	public CsActionInfo getActionInfo() {
		return null;
	}
}
