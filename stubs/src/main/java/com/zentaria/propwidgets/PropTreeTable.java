// Stand-in for the platform's com.zentaria.propwidgets.PropTreeTable: members that the GUI calls, with plain default behaviour.
package com.zentaria.propwidgets;

public class PropTreeTable extends PropTable {
	public PropTreeTable() {
	}

	public PropTreeTable(String label, boolean width, boolean height) {
	}
}
