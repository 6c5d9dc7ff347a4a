// Stand-in for the platform's com.zentaria.widgets.menus.CsMenuAction: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets.menus;

import com.zentaria.widgets.actions.CsActionInfo;

public class CsMenuAction extends CsMenuItem {
	public CsMenuAction() {
	}

	/** The id of the entry's action. */
	private String tag;

	CsMenuAction(String tag) {
		this.tag = tag;
	}

	@Override
	public String getTag() {
		return tag;
	}

	public CsActionInfo getActionInfo() {
		return null;
	}
}
