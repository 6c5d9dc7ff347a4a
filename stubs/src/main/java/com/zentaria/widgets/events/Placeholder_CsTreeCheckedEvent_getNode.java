// Placeholder for the unknown type of com.zentaria.widgets.events.CsTreeCheckedEvent.getNode(): replace it with the real type.
package com.zentaria.widgets.events;

public class Placeholder_CsTreeCheckedEvent_getNode {
	public Placeholder_CsTreeCheckedEvent_getNode() {
	}

	public Object getUserObject() {
		return null;
	}
}
