// Stand-in for the platform's com.zentaria.propwidgets.SimplePropertyHolder: members that the GUI calls, with plain default behaviour.
package com.zentaria.propwidgets;

import com.zentaria.nativeutil.properties.PropSet;

public class SimplePropertyHolder {
	public SimplePropertyHolder() {
	}

	public SimplePropertyHolder(PropSet propSet) {
	}
}
