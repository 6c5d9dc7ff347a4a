// Stand-in for the platform's com.zentaria.widgets.events.CsFocusEvent: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets.events;

import com.zentaria.widgets.CsWidget;

public class CsFocusEvent {
	private CsWidget widget;

	public CsFocusEvent() {
	}

	public CsFocusEvent(CsWidget widget) {
		this.widget = widget;
	}

	public CsWidget getSource() {
		return widget;
	}

	public CsWidget getWidget() {
		return widget;
	}
}
