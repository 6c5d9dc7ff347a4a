// Stand-in for the platform's com.zentaria.propwidgets.PropUnitCombo: members that the GUI calls, with plain default behaviour.
package com.zentaria.propwidgets;

public class PropUnitCombo {
	public PropUnitCombo() {
	}

	public PropUnitCombo(String name, int index, String[] propNames) {
	}

	public PropUnitCombo(String name, String[] propNames) {
	}
}
