// Stand-in for the platform's com.zentaria.util.classes.WidgetProperties: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.classes;

public class WidgetProperties {
	public WidgetProperties() {
	}

	public Object withLabel(String a0) {
		return null;
	}
}
