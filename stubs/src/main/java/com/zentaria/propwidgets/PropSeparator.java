// Stand-in for the platform's com.zentaria.propwidgets.PropSeparator: members that the GUI calls, with plain default behaviour.
package com.zentaria.propwidgets;

public class PropSeparator {
	public PropSeparator() {
	}

	public PropSeparator(String name) {
	}
}
