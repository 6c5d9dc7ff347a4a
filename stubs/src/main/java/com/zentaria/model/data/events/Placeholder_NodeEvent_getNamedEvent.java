// Placeholder for the unknown type of com.zentaria.model.data.events.NodeEvent.getNamedEvent(): replace it with the real type.
package com.zentaria.model.data.events;

public enum Placeholder_NodeEvent_getNamedEvent {
	DIRTYCOLORSORMATERIALS, DIRTYSYMBOLS;
}
