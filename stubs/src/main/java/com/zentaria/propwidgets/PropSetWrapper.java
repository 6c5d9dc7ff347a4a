// Stand-in for the platform's com.zentaria.propwidgets.PropSetWrapper: members that the GUI calls, with plain default behaviour.
package com.zentaria.propwidgets;

import com.zentaria.nativeutil.properties.PropSet;

public class PropSetWrapper {
	public PropSetWrapper() {
	}

	public PropSetWrapper(PropSet set) {
	}
}
