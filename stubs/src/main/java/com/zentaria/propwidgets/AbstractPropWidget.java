// Stand-in for the platform's com.zentaria.propwidgets.AbstractPropWidget: members that the GUI calls, with plain default behaviour.
package com.zentaria.propwidgets;

public class AbstractPropWidget {
	public AbstractPropWidget() {
	}

	public void refreshValue() {
	}
}
