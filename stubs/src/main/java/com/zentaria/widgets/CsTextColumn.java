// Stand-in for the platform's com.zentaria.widgets.CsTextColumn: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets;

public class CsTextColumn extends CsTableColumn {
	public CsTextColumn() {
	}

	public CsTextColumn(CsTable ret, String a1, int a2, boolean a3) {
		ret.addColumn(a1, a3, a2);
	}

	public CsTextColumn(CsTable table, String a1, int a2, boolean a3, boolean a4) {
		table.addColumn(a1, a3, a2);
	}

	public void setFillWidth(boolean a0) {
	}
}
