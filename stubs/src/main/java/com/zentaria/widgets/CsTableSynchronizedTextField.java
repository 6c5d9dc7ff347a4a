// Stand-in for the platform's com.zentaria.widgets.CsTableSynchronizedTextField: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets;

public class CsTableSynchronizedTextField extends CsTableSynchronizedWidget {
	public CsTableSynchronizedTextField() {
	}

	public CsTableSynchronizedTextField(CsTextField subWidget) {
	}
}
