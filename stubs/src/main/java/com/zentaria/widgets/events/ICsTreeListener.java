// Stand-in for the platform's com.zentaria.widgets.events.ICsTreeListener: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets.events;

public interface ICsTreeListener {
	public default void treeSelectionChanged(CsTreeEvent event) {
	}
}
