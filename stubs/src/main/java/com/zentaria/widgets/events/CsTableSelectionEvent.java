// Stand-in for the platform's com.zentaria.widgets.events.CsTableSelectionEvent: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets.events;

import com.zentaria.widgets.CsTableSelection;

public class CsTableSelectionEvent {
	private CsTableSelection selection;

	public CsTableSelectionEvent() {
	}

	public CsTableSelectionEvent(CsTableSelection selection) {
		this.selection = selection;
	}

	public CsTableSelection getSelection() {
		return selection;
	}
}
