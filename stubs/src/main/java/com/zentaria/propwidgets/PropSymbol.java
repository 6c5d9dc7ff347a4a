// Stand-in for the platform's com.zentaria.propwidgets.PropSymbol: members that the GUI calls, with plain default behaviour.
package com.zentaria.propwidgets;

public class PropSymbol implements PropWidgetHost {
	public PropSymbol() {
	}

	public PropSymbol(String name, boolean useLaTex) {
	}

	public PropSymbol(String name, boolean useLaTex, int itemIndex) {
	}
}
