// Stand-in for the platform's com.zentaria.propwidgets.WidgetProperty: members that the GUI calls, with plain default behaviour.
package com.zentaria.propwidgets;

public class WidgetProperty extends PropertySections {
	public WidgetProperty() {
	}
}
