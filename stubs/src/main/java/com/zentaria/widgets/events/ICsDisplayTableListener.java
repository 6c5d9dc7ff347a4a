// Stand-in for the platform's com.zentaria.widgets.events.ICsDisplayTableListener: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets.events;

public interface ICsDisplayTableListener {
	public default void columnHeaderClicked(int col) {
	}

	public default void selectionChanged(String changedTableTag, int[] cols) {
	}
}
