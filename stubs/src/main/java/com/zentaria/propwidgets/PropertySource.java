// Stand-in for the platform's com.zentaria.propwidgets.PropertySource: members that the GUI calls, with plain default behaviour.
package com.zentaria.propwidgets;

public class PropertySource extends PropContext {
	public PropertySource() {
	}
}
