// Stand-in for the platform's com.zentaria.propwidgets.PropertySections: members that the GUI calls, with plain default behaviour.
package com.zentaria.propwidgets;

public class PropertySections extends PropertySet {
	public PropertySections() {
	}
}
