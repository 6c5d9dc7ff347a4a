// Stand-in for the platform's com.zentaria.model.internal.events.PROPERTY_EVENT_TYPES: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.internal.events;

public class PROPERTY_EVENT_TYPES {
	public static final Object ANYPROPERTY = null;

	public PROPERTY_EVENT_TYPES() {
	}
}
