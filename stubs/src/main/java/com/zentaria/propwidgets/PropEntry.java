// Stand-in for the platform's com.zentaria.propwidgets.PropEntry: members that the GUI calls, with plain default behaviour.
package com.zentaria.propwidgets;

public class PropEntry {
	public PropEntry() {
	}

	public String getName() {
		return null;
	}

	public boolean isDataValid() {
		return false;
	}
}
