// Stand-in for the platform's com.zentaria.widgets.events.CsTriggerEvent: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets.events;

import com.zentaria.widgets.CsWidget;

public class CsTriggerEvent {
	private CsWidget widget;

	public CsTriggerEvent() {
	}

	public CsTriggerEvent(CsWidget widget) {
		this.widget = widget;
	}

	public CsWidget getSource() {
		return widget;
	}

	public CsWidget getSourceWidget() {
		return widget;
	}

	/** The widget that fired the event (the button clicked). */
	public Object getTrigger() {
		return widget;
	}

	/** The widget that fired the event. */
	public Object getTriggerSource() {
		return widget;
	}

	public Object getWidget() {
		return widget;
	}

	/** The widget triggered. */
	public Object h() {
		return widget;
	}
}
