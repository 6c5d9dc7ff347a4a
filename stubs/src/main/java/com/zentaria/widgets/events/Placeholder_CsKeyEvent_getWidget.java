// Placeholder for the unknown type of com.zentaria.widgets.events.CsKeyEvent.getWidget(): replace it with the real type.
package com.zentaria.widgets.events;

public class Placeholder_CsKeyEvent_getWidget {
	public Placeholder_CsKeyEvent_getWidget() {
	}

	public void showCompletion() {
	}
}
