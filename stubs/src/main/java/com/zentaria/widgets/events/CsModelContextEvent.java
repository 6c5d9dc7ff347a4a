// Stand-in for the platform's com.zentaria.widgets.events.CsModelContextEvent: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets.events;

import java.util.List;

public class CsModelContextEvent {
	public CsModelContextEvent() {
	}

	public List<?> getContext() {
		return new java.util.ArrayList<>();
	}

	public List getContextObjects() {
		return new java.util.ArrayList<>();
	}
}
