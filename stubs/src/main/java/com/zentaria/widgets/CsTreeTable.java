// Stand-in for the platform's com.zentaria.widgets.CsTreeTable: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets;

public class CsTreeTable extends CsTree {
	public CsTreeTable() {
	}

	public CsTreeTable(String a0, CsTree.Size a1, Object a2) {
		super(a0, a1, a2 instanceof CsTree.Size ? (CsTree.Size) a2 : null);
	}
}
