// Placeholder for the unknown type of com.zentaria.model.data.events.IEventHandler.getStateCard(): replace it with the real type.
package com.zentaria.model.data.events;

public class Placeholder_IEventHandler_getStateCard {
	public Placeholder_IEventHandler_getStateCard() {
	}

	public void setActive(boolean active) {
	}
}
