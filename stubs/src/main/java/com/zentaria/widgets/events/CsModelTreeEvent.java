// Stand-in for the platform's com.zentaria.widgets.events.CsModelTreeEvent: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets.events;

import java.util.List;

public class CsModelTreeEvent {
	public CsModelTreeEvent() {
	}

	public CsModelTreeEvent(List<Object> selection) {
	}

	public List<Object> getSelection() {
		return new java.util.ArrayList<>();
	}
}
