// Stand-in for the platform's com.zentaria.widgets.events.CsTriggerEvent: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets.events;

import com.zentaria.widgets.CsWidget;

public class CsTriggerEvent {
	public CsTriggerEvent() {
	}

	public CsWidget getSource() {
		return null;
	}

	public CsWidget getSourceWidget() {
		return null;
	}

	public Object getTrigger() {
		return null;
	}

	public Object getTriggerSource() {
		return null;
	}

	public Object getWidget() {
		return null;
	}

	public Object h() {
		return null;
	}
}
