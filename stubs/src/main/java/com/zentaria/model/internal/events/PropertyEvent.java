// Stand-in for the platform's com.zentaria.model.internal.events.PropertyEvent: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.internal.events;

public class PropertyEvent {
	public PropertyEvent() {
	}

	public String getPropName() {
		return null;
	}
}
