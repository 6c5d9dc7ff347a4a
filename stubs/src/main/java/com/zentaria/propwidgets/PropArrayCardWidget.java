// Stand-in for the platform's com.zentaria.propwidgets.PropArrayCardWidget: members that the GUI calls, with plain default behaviour.
package com.zentaria.propwidgets;

public class PropArrayCardWidget extends PropWidget {
	public PropArrayCardWidget() {
	}

	public PropArrayCardWidget(String name, int index) {
	}
}
