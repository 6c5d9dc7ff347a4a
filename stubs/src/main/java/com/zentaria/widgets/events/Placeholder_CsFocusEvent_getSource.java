// Placeholder for the unknown type of com.zentaria.widgets.events.CsFocusEvent.getSource(): replace it with the real type.
package com.zentaria.widgets.events;

import com.zentaria.widgets.CsTextField;

public class Placeholder_CsFocusEvent_getSource extends CsTextField {
	public Placeholder_CsFocusEvent_getSource() {
	}

	public boolean isFocusedByKeyboard() {
		return false;
	}
}
