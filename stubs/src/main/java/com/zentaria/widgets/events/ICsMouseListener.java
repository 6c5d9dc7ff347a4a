// Stand-in for the platform's com.zentaria.widgets.events.ICsMouseListener: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets.events;

public interface ICsMouseListener {
	public enum EventTypes {
		DOUBLE_CLICKED;
	}
}
