// Stand-in for the platform's com.zentaria.widgets.events.ICsCardListener: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets.events;

public interface ICsCardListener {
	public default void onCardChanged(CsCardEvent e) {
	}
}
