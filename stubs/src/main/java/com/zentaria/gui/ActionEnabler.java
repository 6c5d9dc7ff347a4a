// Stand-in for the platform's com.zentaria.gui.ActionEnabler: members that the GUI calls, with plain default behaviour.
package com.zentaria.gui;

public class ActionEnabler<T> {
	public Placeholder_ActionEnabler_action action;

	public Placeholder_ActionEnabler_menuAction menuAction;

	public ActionEnabler() {
	}

	public ActionEnabler(T menuAction) {
	}

	public void attachGuiListener(DesktopWindow d) {
	}
}
