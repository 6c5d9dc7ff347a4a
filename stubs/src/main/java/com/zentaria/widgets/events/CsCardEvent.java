// Stand-in for the platform's com.zentaria.widgets.events.CsCardEvent: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets.events;

public class CsCardEvent {
	/** Parts made when first asked for. */
	private final java.util.Map<String, Object> parts = new java.util.HashMap<>();

	public CsCardEvent() {
	}

	public Object getActiveCard() {
		return null;
	}

	public Placeholder_CsCardEvent_getCardPanel getCardPanel() {
		return (Placeholder_CsCardEvent_getCardPanel) parts.computeIfAbsent("getCardPanel", k -> new Placeholder_CsCardEvent_getCardPanel());
	}
}
