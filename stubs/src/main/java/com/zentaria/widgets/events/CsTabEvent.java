// Stand-in for the platform's com.zentaria.widgets.events.CsTabEvent: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets.events;

public class CsTabEvent {
	public CsTabEvent() {
	}

	public String getTabTag() {
		return null;
	}
}
