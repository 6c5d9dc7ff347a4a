// Stand-in for the platform's com.zentaria.widgets.events.CsTableAdapter: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets.events;

public class CsTableAdapter implements ICsTableListener {
	public CsTableAdapter() {
	}

	public void cellValueChanged(CsTableChangeEvent e) {
	}

	public void selectionChanged(CsTableSelectionEvent event) {
	}
}
