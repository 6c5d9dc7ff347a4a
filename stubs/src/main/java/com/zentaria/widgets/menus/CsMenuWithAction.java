// Stand-in for the platform's com.zentaria.widgets.menus.CsMenuWithAction: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets.menus;

import com.zentaria.widgets.actions.CsActionInfo;

public class CsMenuWithAction extends CsMenu {
	public CsMenuWithAction() {
	}

	public CsActionInfo getActionInfo() {
		return null;
	}
}
