// Stand-in for the platform's com.zentaria.widgets.CsStandaloneUI: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets;

public enum CsStandaloneUI {
	INSTANCE;

	public void initialize() {
	}
}
