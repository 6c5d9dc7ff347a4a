// Stand-in for the platform's com.zentaria.propwidgets.PropCheckBox: members that the GUI calls, with plain default behaviour.
package com.zentaria.propwidgets;

public class PropCheckBox {
	public PropCheckBox() {
	}

	public PropCheckBox(String a0, boolean a1) {
	}

	public void addEnabledWidget(PropEdit propEdit, boolean a1) {
	}

	public Placeholder_PropCheckBox_getComponent getComponent() {
		return null;
	}
}
