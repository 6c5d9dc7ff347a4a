// Placeholder for the unknown type of com.zentaria.widgets.events.CsTriggerEvent.getSource(): replace it with the real type.
package com.zentaria.widgets.events;

import com.zentaria.widgets.CsCheckBox;

public class Placeholder_CsTriggerEvent_getSource extends CsCheckBox {
	public Placeholder_CsTriggerEvent_getSource() {
	}

	public String getTag() {
		return null;
	}
}
