// Stand-in for the platform's com.zentaria.propwidgets.PropSetContainer: members that the GUI calls, with plain default behaviour.
package com.zentaria.propwidgets;

import com.zentaria.nativeutil.properties.PropSet;

public class PropSetContainer {
	public PropSetContainer() {
	}

	public PropSetContainer(PropSet set) {
	}

	public Placeholder_PropSetContainer_getPropSet getPropSet() {
		return null;
	}
}
