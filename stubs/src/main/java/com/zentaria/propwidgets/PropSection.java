// Stand-in for the platform's com.zentaria.propwidgets.PropSection: members that the GUI calls, with plain default behaviour.
package com.zentaria.propwidgets;

import java.util.Collection;

public class PropSection {
	public PropSection() {
	}

	public Collection<?> getWidgets() {
		return new java.util.ArrayList<>();
	}
}
