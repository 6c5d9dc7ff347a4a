// Stand-in for the platform's com.zentaria.propwidgets.PropHtmlLabel: members that the GUI calls, with plain default behaviour.
package com.zentaria.propwidgets;

public class PropHtmlLabel implements PropWidgetHost {
	public PropHtmlLabel() {
	}

	public PropHtmlLabel(String name, String html) {
	}
}
