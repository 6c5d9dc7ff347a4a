// Stand-in for the platform's com.zentaria.propwidgets.PropRadioButton: members that the GUI calls, with plain default behaviour.
package com.zentaria.propwidgets;

import com.zentaria.widgets.CsButtonGroup;

public class PropRadioButton {
	public PropRadioButton() {
	}

	public PropRadioButton(String name, String a1, CsButtonGroup group) {
	}
}
