// Stand-in for the platform's com.zentaria.propwidgets.PropItem: members that the GUI calls, with plain default behaviour.
package com.zentaria.propwidgets;

public class PropItem extends PropData implements PropWidgetHost {
	public PropItem() {
	}
}
