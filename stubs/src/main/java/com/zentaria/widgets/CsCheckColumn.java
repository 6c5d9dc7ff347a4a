// Stand-in for the platform's com.zentaria.widgets.CsCheckColumn: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets;

public class CsCheckColumn extends CsTableColumn {
	public CsCheckColumn() {
	}

	public CsCheckColumn(CsTable couplingTable, String a1, int a2, boolean a3) {
	}
}
