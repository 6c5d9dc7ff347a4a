// Stand-in for the platform's com.zentaria.widgets.CsCheckBorderPanel: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets;

public class CsCheckBorderPanel extends CsContainer {
	public CsCheckBorderPanel() {
	}

	public void setTitle(String displayTitle) {
	}
}
