// Stand-in for the platform's com.zentaria.propwidgets.PropSetAdapter: members that the GUI calls, with plain default behaviour.
package com.zentaria.propwidgets;

import com.zentaria.nativeutil.properties.PropSet;

public class PropSetAdapter {
	public PropSetAdapter() {
	}

	public PropSetAdapter(PropSet props) {
	}
}
