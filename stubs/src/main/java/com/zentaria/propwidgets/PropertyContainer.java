// Stand-in for the platform's com.zentaria.propwidgets.PropertyContainer: members that the GUI calls, with plain default behaviour.
package com.zentaria.propwidgets;

public class PropertyContainer extends PropSetContainer {
	public PropertyContainer() {
	}
}
