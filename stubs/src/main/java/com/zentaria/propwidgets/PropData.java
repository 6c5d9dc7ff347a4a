// Stand-in for the platform's com.zentaria.propwidgets.PropData: members that the GUI calls, with plain default behaviour.
package com.zentaria.propwidgets;

public class PropData extends PropWidgetData {
	public PropData() {
	}
}
