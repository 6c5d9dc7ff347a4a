// Stand-in for the platform's com.zentaria.propwidgets.WidgetProperties: members that the GUI calls, with plain default behaviour.
package com.zentaria.propwidgets;

public class WidgetProperties extends PropWidget {
	public WidgetProperties() {
	}
}
