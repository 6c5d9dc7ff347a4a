// Stand-in for the platform's com.zentaria.propwidgets.Property: members that the GUI calls, with plain default behaviour.
package com.zentaria.propwidgets;

public class Property extends AbstractProperties {
	public Property() {
	}
}
