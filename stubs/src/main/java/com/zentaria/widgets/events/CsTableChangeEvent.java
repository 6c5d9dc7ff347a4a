// Stand-in for the platform's com.zentaria.widgets.events.CsTableChangeEvent: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets.events;

import com.zentaria.widgets.CsTable;
import com.zentaria.widgets.CsWidget;

public class CsTableChangeEvent {
	private CsTable source;

	private CsTable.CsTableCell cell;

	private Object newValue;

	public CsTableChangeEvent() {
	}

	/** A cell of the table typed into, and its new value. */
	public CsTableChangeEvent(CsTable source, int row, int column, Object newValue) {
		this.source = source;
		this.cell = new CsTable.CsTableCell();
		cell.row = row;
		cell.column = column;
		this.newValue = newValue;
	}

	public CsTable.CsTableCell getCell() {
		return cell;
	}

	public Object getNewValue() {
		return newValue;
	}

	public CsWidget getSourceWidget() {
		return source;
	}
}
