// Stand-in for the platform's com.zentaria.propwidgets.PropValue: members that the GUI calls, with plain default behaviour.
package com.zentaria.propwidgets;

public class PropValue {
	public PropValue() {
	}

	public boolean getBoolean(String a0) {
		return false;
	}

	public String getString() {
		return null;
	}

	public void set(String a0) {
	}
}
