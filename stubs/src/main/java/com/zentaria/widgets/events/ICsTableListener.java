// Stand-in for the platform's com.zentaria.widgets.events.ICsTableListener: told of a table's typed cells and selections.
package com.zentaria.widgets.events;

public interface ICsTableListener {
	default void cellValueChanged(CsTableChangeEvent e) {
	}

	default void selectionChanged(CsTableSelectionEvent event) {
	}
}
