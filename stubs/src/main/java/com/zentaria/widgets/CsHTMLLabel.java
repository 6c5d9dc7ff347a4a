// Stand-in for the platform's com.zentaria.widgets.CsHTMLLabel: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets;

public class CsHTMLLabel {
	public CsHTMLLabel() {
	}

	public CsHTMLLabel(String a0) {
	}
}
