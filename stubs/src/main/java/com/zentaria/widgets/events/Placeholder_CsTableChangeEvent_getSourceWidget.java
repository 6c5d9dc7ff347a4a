// Placeholder for the unknown type of com.zentaria.widgets.events.CsTableChangeEvent.getSourceWidget(): replace it with the real type.
package com.zentaria.widgets.events;

public class Placeholder_CsTableChangeEvent_getSourceWidget {
	public Placeholder_CsTableChangeEvent_getSourceWidget() {
	}

	public String getTag() {
		return null;
	}
}
