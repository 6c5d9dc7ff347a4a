// Stand-in for the platform's com.zentaria.widgets.CsValueWidget: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets;

import com.zentaria.util.classes.AccessibilityInfo;

public class CsValueWidget extends CsWidget {
	public CsValueWidget() {
	}

	public String getValue() {
		return null;
	}

	public void setLabelledBy(AccessibilityInfo tag2) {
	}

	public void setValue(String widgetValue) {
	}
}
