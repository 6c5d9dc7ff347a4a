// Stand-in for the platform's com.zentaria.widgets.events.CsFocusEvent: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets.events;

import com.zentaria.widgets.CsWidget;

public class CsFocusEvent {
	public CsFocusEvent() {
	}

	public CsWidget getSource() {
		return null;
	}

	public CsWidget getWidget() {
		return null;
	}
}
