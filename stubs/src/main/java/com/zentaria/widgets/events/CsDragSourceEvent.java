// Stand-in for the platform's com.zentaria.widgets.events.CsDragSourceEvent: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets.events;

import java.util.List;

public class CsDragSourceEvent {
	public CsDragSourceEvent() {
	}

	public List<String> getUris() {
		return new java.util.ArrayList<>();
	}

	public void setAllowed(boolean a0) {
	}
}
