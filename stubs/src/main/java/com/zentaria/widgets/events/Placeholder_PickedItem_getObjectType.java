// Placeholder for the unknown type of com.zentaria.widgets.events.CsPickEvent.PickedItem.getObjectType(): replace it with the real type.
package com.zentaria.widgets.events;

public enum Placeholder_PickedItem_getObjectType {
	Curve, Face, None, Physics, Point, Solid;
}
