// Stand-in for the platform's com.zentaria.propwidgets.PropItemWidget: members that the GUI calls, with plain default behaviour.
package com.zentaria.propwidgets;

public class PropItemWidget extends PropWidgetOwner {
	public PropItemWidget() {
	}
}
