// Stand-in for the platform's com.zentaria.widgets.events.CsTableChangeEvent: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets.events;

import com.zentaria.widgets.CsTable;
import com.zentaria.widgets.CsWidget;

public class CsTableChangeEvent {
	public CsTableChangeEvent() {
	}

	public CsTable.CsTableCell getCell() {
		return null;
	}

	public Object getNewValue() {
		return null;
	}

	public CsWidget getSourceWidget() {
		return null;
	}
}
