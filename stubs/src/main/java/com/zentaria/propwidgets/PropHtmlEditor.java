// Stand-in for the platform's com.zentaria.propwidgets.PropHtmlEditor: members that the GUI calls, with plain default behaviour.
package com.zentaria.propwidgets;

public class PropHtmlEditor implements PropWidgetHost {
	public PropHtmlEditor() {
	}

	public PropHtmlEditor(String name, String html, boolean supportsEditingAndLinks) {
	}
}
