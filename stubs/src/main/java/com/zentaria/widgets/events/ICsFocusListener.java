// Stand-in for the platform's com.zentaria.widgets.events.ICsFocusListener: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets.events;

public interface ICsFocusListener {
	public default void focusGained(CsFocusEvent event) {
	}

	public default void focusLost(CsFocusEvent event) {
	}
}
