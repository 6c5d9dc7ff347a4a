// Stand-in for the platform's com.zentaria.widgets.events.ICsModelTreeListener: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets.events;

public interface ICsModelTreeListener {
	public default void treeSelectionChanged(CsModelTreeEvent oEvent) {
	}
}
