// Stand-in for the platform's com.zentaria.widgets.actions.CsActionEvent: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets.actions;

import com.zentaria.gui.ToggleDesktopAction;

public class CsActionEvent {
	public CsActionEvent() {
	}

	public ToggleDesktopAction getAction() {
		return null;
	}
}
