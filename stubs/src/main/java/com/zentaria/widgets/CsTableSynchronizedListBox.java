// Stand-in for the platform's com.zentaria.widgets.CsTableSynchronizedListBox: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets;

public class CsTableSynchronizedListBox extends CsTableSynchronizedWidget {
	public CsTableSynchronizedListBox() {
	}

	public CsTableSynchronizedListBox(CsListBox subWidget) {
	}
}
