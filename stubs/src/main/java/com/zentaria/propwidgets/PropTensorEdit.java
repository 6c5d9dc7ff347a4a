// Stand-in for the platform's com.zentaria.propwidgets.PropTensorEdit: members that the GUI calls, with plain default behaviour.
package com.zentaria.propwidgets;

public class PropTensorEdit implements PropWidgetHost {
	public PropTensorEdit() {
	}

	public PropTensorEdit(String label, String symmetry, int length) {
	}
}
