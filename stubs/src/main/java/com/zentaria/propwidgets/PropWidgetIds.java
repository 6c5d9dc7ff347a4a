// Stand-in for the platform's com.zentaria.propwidgets.PropWidgetIds: the tags of a property widget's parts.
package com.zentaria.propwidgets;

public class PropWidgetIds {
	public PropWidgetIds() {
	}

	/** The tag of the unit label of the widget with that tag. */
	public static String unitLabelId(String wname) {
		return wname + "_unitlbl";
	}
}
