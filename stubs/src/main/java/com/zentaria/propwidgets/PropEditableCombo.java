// Stand-in for the platform's com.zentaria.propwidgets.PropEditableCombo: members that the GUI calls, with plain default behaviour.
package com.zentaria.propwidgets;

public class PropEditableCombo extends PropCombo {
	public PropEditableCombo() {
	}

	public PropEditableCombo(String name, Object editableComboInfo) {
	}
}
