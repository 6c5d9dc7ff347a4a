// Stand-in for the platform's com.zentaria.propwidgets.PropDecoration: members that the GUI calls, with plain default behaviour.
package com.zentaria.propwidgets;

import java.util.List;

public class PropDecoration {
	public PropDecoration() {
	}

	public List<Object> getWidgets() {
		return new java.util.ArrayList<>();
	}
}
