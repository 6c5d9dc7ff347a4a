// Stand-in for the platform's com.zentaria.propwidgets.PropUnitWidget: members that the GUI calls, with plain default behaviour.
package com.zentaria.propwidgets;

public class PropUnitWidget {
	public PropUnitWidget() {
	}

	public PropUnitWidget(String name, String[] units) {
	}
}
