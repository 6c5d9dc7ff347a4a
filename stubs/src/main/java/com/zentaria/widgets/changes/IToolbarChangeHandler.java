// Stand-in for the platform's com.zentaria.widgets.changes.IToolbarChangeHandler: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets.changes;

public class IToolbarChangeHandler {
	public IToolbarChangeHandler() {
	}
}
