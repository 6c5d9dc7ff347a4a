// Placeholder for the unknown type of com.zentaria.widgets.events.CsTableChangeEvent.getCell(): replace it with the real type.
package com.zentaria.widgets.events;

public class Placeholder_CsTableChangeEvent_getCell {
	public Placeholder_CsTableChangeEvent_getCell() {
	}
}
