// Placeholder for the unknown type of com.zentaria.widgets.events.CsTriggerEvent.getSourceWidget(): replace it with the real type.
package com.zentaria.widgets.events;

public class Placeholder_CsTriggerEvent_getSourceWidget {
	public Placeholder_CsTriggerEvent_getSourceWidget() {
	}

	public String getTag() {
		return null;
	}
}
