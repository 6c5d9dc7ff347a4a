// Placeholder for the unknown type of com.zentaria.widgets.events.CsKeyEvent.getWidget(): replace it with the real type.
package com.zentaria.widgets.events;

public class Placeholder_CsKeyEvent_getWidget {
	public Placeholder_CsKeyEvent_getWidget() {
	}

	/** The widget the key was pressed in. */
	private com.zentaria.widgets.CsWidget widget;

	public Placeholder_CsKeyEvent_getWidget(com.zentaria.widgets.CsWidget widget) {
		this.widget = widget;
	}

	public void showCompletion() {
		if (widget != null) {
			widget.showCompletion();
		}
	}
}
