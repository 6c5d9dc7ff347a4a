// Stand-in for the platform's com.zentaria.propwidgets.PropertyModel: members that the GUI calls, with plain default behaviour.
package com.zentaria.propwidgets;

import com.zentaria.nativeutil.properties.PropSet;

public class PropertyModel extends PropSetModel {
	public PropertyModel() {
	}

	/** The widgets' properties: the set's. */
	public PropertyModel(PropSet propSet) {
		super(propSet);
	}
}
