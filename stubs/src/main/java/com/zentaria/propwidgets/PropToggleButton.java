// Stand-in for the platform's com.zentaria.propwidgets.PropToggleButton: members that the GUI calls, with plain default behaviour.
package com.zentaria.propwidgets;

import com.zentaria.widgets.CsIcon;

public class PropToggleButton implements PropWidgetHost {
	public PropToggleButton() {
	}

	public PropToggleButton(String name, CsIcon csIcon, CsIcon a2) {
	}

	public PropToggleButton(String name, CsIcon csIcon, CsIcon a2, int row) {
	}

	public void setToolTip(Object toolTip) {
	}
}
