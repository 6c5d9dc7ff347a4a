// Stand-in for the platform's com.zentaria.util.classes.WidgetLabel: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.classes;

public class WidgetLabel {
	public WidgetLabel() {
	}

	public Object forTag(String a0) {
		return null;
	}
}
