// Stand-in for the platform's com.zentaria.util.classes.CsFormLayout: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.classes;

public class CsFormLayout {
	public CsFormLayout() {
	}

	public Object setLabel(String text) {
		return null;
	}
}
