// Stand-in for the platform's com.zentaria.widgets.events.ICsCheckboxTreeListener: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets.events;

public interface ICsCheckboxTreeListener {
	public default void onTreeCheckedChanged(CsTreeCheckedEvent aEvent) {
	}

	public default void treeNodeChecked(CsTreeCheckedEvent event) {
	}

	public default void treeSelectionChanged(CsTreeEvent event) {
	}
}
