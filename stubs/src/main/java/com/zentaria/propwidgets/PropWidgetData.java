// Stand-in for the platform's com.zentaria.propwidgets.PropWidgetData: members that the GUI calls, with plain default behaviour.
package com.zentaria.propwidgets;

public class PropWidgetData extends PropertyEntry {
	public PropWidgetData() {
	}
}
