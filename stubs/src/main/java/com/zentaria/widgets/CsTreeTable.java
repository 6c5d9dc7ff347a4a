// Stand-in for the platform's com.zentaria.widgets.CsTreeTable: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets;

public class CsTreeTable extends CsTree {
	public CsTreeTable() {
	}

	public CsTreeTable(String a0, CsTree.Size a1, Object a2) {
	}
}
