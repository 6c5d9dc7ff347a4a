// Stand-in for the platform's com.zentaria.propwidgets.PropContext: members that the GUI calls, with plain default behaviour.
package com.zentaria.propwidgets;

public class PropContext extends Property {
	public PropContext() {
	}

	public void addChangeListener(Object widgetListener) {
	}

	public Object getPropWidget(String a0) {
		return null;
	}

	public void removeChangeListener(Object widgetListener) {
	}
}
