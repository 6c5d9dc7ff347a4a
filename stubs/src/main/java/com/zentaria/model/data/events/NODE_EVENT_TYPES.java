// Stand-in for the platform's com.zentaria.model.data.events.NODE_EVENT_TYPES: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.data.events;

public enum NODE_EVENT_TYPES {
	CLEAR, NAMED, REMOVE, ADDCHILD, ATTRIBUTE, MOVE, REMOVECHILD;

	public static final Object ANYCHILD = null;
}
