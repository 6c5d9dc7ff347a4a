// Stand-in for the platform's com.zentaria.util.classes.WidgetInfo: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.classes;

public class WidgetInfo {
	public WidgetInfo() {
	}

	public void setLabelTag(String a0) {
	}
}
