// Stand-in for the platform's com.zentaria.propwidgets.PropEditField: members that the GUI calls, with plain default behaviour.
package com.zentaria.propwidgets;

public class PropEditField implements PropWidgetHost {
	public PropEditField() {
	}

	public PropEditField(String label, boolean creatureEditor) {
	}
}
