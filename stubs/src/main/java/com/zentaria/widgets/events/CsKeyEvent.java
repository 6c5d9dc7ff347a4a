// Stand-in for the platform's com.zentaria.widgets.events.CsKeyEvent: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets.events;

import com.zentaria.widgets.CsWidget;

public class CsKeyEvent {
	/** Parts made when first asked for. */
	private final java.util.Map<String, Object> parts = new java.util.HashMap<>();

	public CsKeyEvent() {
	}

	public boolean b() {
		return false;
	}

	public int c() {
		return 0;
	}

	public void consume() {
	}

	public int getKeyCode() {
		return 0;
	}

	public CsWidget getSource() {
		return null;
	}

	public CsWidget getSourceWidget() {
		return null;
	}

	public Placeholder_CsKeyEvent_getWidget getWidget() {
		return (Placeholder_CsKeyEvent_getWidget) parts.computeIfAbsent("getWidget", k -> new Placeholder_CsKeyEvent_getWidget());
	}

	public boolean isConsumed() {
		return false;
	}
}
