// Placeholder for the unknown type of com.zentaria.widgets.events.CsKeyEvent.getSource(): replace it with the real type.
package com.zentaria.widgets.events;

import com.zentaria.widgets.CsTable;

public class Placeholder_CsKeyEvent_getSource extends CsTable {
	public Placeholder_CsKeyEvent_getSource() {
	}

	public void showMenu(String a0) {
	}
}
