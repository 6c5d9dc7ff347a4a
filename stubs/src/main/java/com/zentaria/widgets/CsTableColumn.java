// Stand-in for the platform's com.zentaria.widgets.CsTableColumn: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets;

public class CsTableColumn {
	public CsTableColumn() {
	}

	public void setCentered(boolean a0) {
	}

	public void setEditable(boolean a0) {
	}

	public void setResizable(boolean a0) {
	}

	public void setSearchable(boolean a0) {
	}

	public void setSelectorEnabled(boolean a0) {
	}

	public void setSortable(boolean a0) {
	}
}
