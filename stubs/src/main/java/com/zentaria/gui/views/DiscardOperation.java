// Stand-in for the platform's com.zentaria.gui.views.DiscardOperation: members that the GUI calls, with plain default behaviour.
package com.zentaria.gui.views;

public interface DiscardOperation {
	public default void discard() {
	}
}
