// Stand-in for the platform's com.zentaria.widgets.CsTableSynchronizedWidget: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets;

public class CsTableSynchronizedWidget {
	public CsTableSynchronizedWidget() {
	}
}
