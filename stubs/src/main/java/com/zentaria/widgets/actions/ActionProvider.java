// Stand-in for the platform's com.zentaria.widgets.actions.ActionProvider: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets.actions;

public class ActionProvider {
	public ActionProvider() {
	}
}
