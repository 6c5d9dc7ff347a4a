// Stand-in for the platform's com.zentaria.widgets.events.CsTableChangeEvent: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets.events;

public class CsTableChangeEvent {
	public CsTableChangeEvent() {
	}

	public Placeholder_CsTableChangeEvent_getCell getCell() {
		return null;
	}

	public Object getNewValue() {
		return null;
	}

	public Placeholder_CsTableChangeEvent_getSourceWidget getSourceWidget() {
		return null;
	}
}
