// Stand-in for the platform's com.zentaria.widgets.events.CsKeyEvent: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets.events;

import com.zentaria.widgets.CsWidget;

public class CsKeyEvent {
	/** Parts made when first asked for. */
	private final java.util.Map<String, Object> parts = new java.util.HashMap<>();

	public CsKeyEvent() {
	}

	/** The widget the key was pressed in, the key's code, and whether a listener consumed it. */
	private CsWidget source;

	private int keyCode;

	private boolean consumed;

	public CsKeyEvent(CsWidget source, int keyCode) {
		this.source = source;
		this.keyCode = keyCode;
	}

	public boolean b() {
		return false;
	}

	public int c() {
		return 0;
	}

	public void consume() {
		consumed = true;
	}

	public int getKeyCode() {
		return keyCode;
	}

	public CsWidget getSource() {
		return source;
	}

	public CsWidget getSourceWidget() {
		return source;
	}

	public Placeholder_CsKeyEvent_getWidget getWidget() {
		return (Placeholder_CsKeyEvent_getWidget) parts.computeIfAbsent("getWidget", k -> new Placeholder_CsKeyEvent_getWidget(source));
	}

	public boolean isConsumed() {
		return consumed;
	}
}
