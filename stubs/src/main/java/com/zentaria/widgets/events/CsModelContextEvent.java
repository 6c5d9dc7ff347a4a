// Stand-in for the platform's com.zentaria.widgets.events.CsModelContextEvent: the new context (the selected objects).
package com.zentaria.widgets.events;

import java.util.ArrayList;
import java.util.List;

public class CsModelContextEvent {
	private final List<Object> context;

	public CsModelContextEvent() {
		this(new ArrayList<>());
	}

	public CsModelContextEvent(List<Object> context) {
		this.context = context;
	}

	public List<?> getContext() {
		return context;
	}

	public List getContextObjects() {
		return context;
	}
}
