// Stand-in for the platform's com.zentaria.propwidgets.PropertyEntry: members that the GUI calls, with plain default behaviour.
package com.zentaria.propwidgets;

import com.zentaria.nativeutil.properties.PropAnnotations;

public class PropertyEntry extends PropEntry {
	public PropertyEntry() {
	}

	public PropAnnotations getAnnotations() {
		return null;
	}
}
