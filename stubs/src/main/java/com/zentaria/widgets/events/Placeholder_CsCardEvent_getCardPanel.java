// Placeholder for the unknown type of com.zentaria.widgets.events.CsCardEvent.getCardPanel(): replace it with the real type.
package com.zentaria.widgets.events;

public class Placeholder_CsCardEvent_getCardPanel {
	public Placeholder_CsCardEvent_getCardPanel() {
	}

	public Object getChild(String containerPath) {
		return null;
	}

	public String getPath() {
		return null;
	}
}
