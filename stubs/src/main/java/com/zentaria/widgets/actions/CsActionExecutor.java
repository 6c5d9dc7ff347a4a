// Stand-in for the platform's com.zentaria.widgets.actions.CsActionExecutor: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets.actions;

public class CsActionExecutor {
	public CsActionExecutor() {
	}

	public void execute() {
	}
}
