// Stand-in for the platform's com.zentaria.propwidgets.PropWidgetContainer: members that the GUI calls, with plain default behaviour.
package com.zentaria.propwidgets;

public class PropWidgetContainer extends PropContext {
	public PropWidgetContainer() {
	}

	public Object getChildren() {
		return null;
	}
}
