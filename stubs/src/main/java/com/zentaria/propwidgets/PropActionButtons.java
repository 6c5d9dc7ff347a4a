// Stand-in for the platform's com.zentaria.propwidgets.PropActionButtons: members that the GUI calls, with plain default behaviour.
package com.zentaria.propwidgets;

import com.zentaria.nativeutil.properties.DescribedProperty;

public class PropActionButtons {
	public PropActionButtons() {
	}

	public PropActionButtons(String name, DescribedProperty prop) {
	}

	public Placeholder_PropActionButtons_getButtonBar getButtonBar() {
		return null;
	}
}
