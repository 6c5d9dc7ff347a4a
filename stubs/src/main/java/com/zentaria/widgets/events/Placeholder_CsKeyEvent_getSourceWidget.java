// Placeholder for the unknown type of com.zentaria.widgets.events.CsKeyEvent.getSourceWidget(): replace it with the real type.
package com.zentaria.widgets.events;

import com.zentaria.widgets.CsTable;

public class Placeholder_CsKeyEvent_getSourceWidget extends CsTable {
	public Placeholder_CsKeyEvent_getSourceWidget() {
	}

	public void showMenu(String a0) {
	}
}
