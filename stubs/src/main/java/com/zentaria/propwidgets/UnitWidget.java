// Stand-in for the platform's com.zentaria.propwidgets.UnitWidget: members that the GUI calls, with plain default behaviour.
package com.zentaria.propwidgets;

public class UnitWidget {
	public UnitWidget() {
	}

	public UnitWidget(String name, String[] unitFamilies) {
	}
}
