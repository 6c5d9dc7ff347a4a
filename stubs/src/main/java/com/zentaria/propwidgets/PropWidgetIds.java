// Stand-in for the platform's com.zentaria.propwidgets.PropWidgetIds: members that the GUI calls, with plain default behaviour.
package com.zentaria.propwidgets;

public class PropWidgetIds {
	public PropWidgetIds() {
	}

	public static String unitLabelId(String wname) {
		return null;
	}
}
