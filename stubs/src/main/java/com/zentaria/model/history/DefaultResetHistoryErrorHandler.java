// Stand-in for the platform's com.zentaria.model.history.DefaultResetHistoryErrorHandler: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.history;

public class DefaultResetHistoryErrorHandler {
	public Object geometryChange;

	public DefaultResetHistoryErrorHandler() {
	}

	protected void onHistoryCompacted() {
	}
}
