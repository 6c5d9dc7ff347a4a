// Stand-in for the platform's com.zentaria.propwidgets.PropEditorTable: members that the GUI calls, with plain default behaviour.
package com.zentaria.propwidgets;

public class PropEditorTable extends PropTable {
	public PropEditorTable() {
	}

	public PropEditorTable(String label, boolean width, boolean height) {
	}
}
