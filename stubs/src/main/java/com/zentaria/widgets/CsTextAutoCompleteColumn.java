// Stand-in for the platform's com.zentaria.widgets.CsTextAutoCompleteColumn: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets;

public class CsTextAutoCompleteColumn {
	public CsTextAutoCompleteColumn() {
	}

	public CsTextAutoCompleteColumn(CsTable table, Object a1, int a2, boolean a3, boolean a4) {
	}
}
