// Stand-in for the platform's com.zentaria.propwidgets.PropSectionSeparator: members that the GUI calls, with plain default behaviour.
package com.zentaria.propwidgets;

public class PropSectionSeparator {
	public PropSectionSeparator() {
	}

	public PropSectionSeparator(String name, boolean a1) {
	}
}
