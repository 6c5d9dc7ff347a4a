// Stand-in for the platform's com.zentaria.propwidgets.e: members that the GUI calls, with plain default behaviour.
package com.zentaria.propwidgets;

import com.zentaria.nativeutil.properties.PropSet;

public class e extends PropPanelGUIDependencies {
	public e(PropSet propSet) {
		super(propSet, null);
	}
}
