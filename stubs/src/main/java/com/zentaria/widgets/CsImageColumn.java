// Stand-in for the platform's com.zentaria.widgets.CsImageColumn: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets;

public class CsImageColumn extends CsTableColumn {
	public CsImageColumn() {
	}

	public CsImageColumn(CsTable table, String a1, int a2) {
		table.addColumn(a1, false, a2);
	}

	public void setCentered(boolean a0) {
	}

	public void setResizable(boolean a0) {
	}

	public void setSortable(boolean a0) {
	}
}
