// Stand-in for the platform's com.zentaria.widgets.CsButtonGroup: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets;

public class CsButtonGroup {
	public CsButtonGroup() {
	}
}
