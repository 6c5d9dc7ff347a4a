// Stand-in for the platform's com.zentaria.widgets.events.CsWidgetEvent: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets.events;

public class CsWidgetEvent {
	public CsWidgetEvent() {
	}

	public Object getSource() {
		return null;
	}
}
