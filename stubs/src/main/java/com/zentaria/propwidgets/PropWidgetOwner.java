// Stand-in for the platform's com.zentaria.propwidgets.PropWidgetOwner: members that the GUI calls, with plain default behaviour.
package com.zentaria.propwidgets;

public class PropWidgetOwner {
	public PropWidgetOwner() {
	}

	public void updateLayout() {
	}
}
