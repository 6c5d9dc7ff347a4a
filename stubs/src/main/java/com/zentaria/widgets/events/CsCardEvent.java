// Stand-in for the platform's com.zentaria.widgets.events.CsCardEvent: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets.events;

public class CsCardEvent {
	public CsCardEvent() {
	}

	public Object getActiveCard() {
		return null;
	}

	public Placeholder_CsCardEvent_getCardPanel getCardPanel() {
		return null;
	}
}
