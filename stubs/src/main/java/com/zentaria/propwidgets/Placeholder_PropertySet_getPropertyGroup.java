// Placeholder for the unknown type of com.zentaria.propwidgets.PropertySet.getPropertyGroup(): replace it with the real type.
package com.zentaria.propwidgets;

import com.zentaria.nativeutil.properties.StringProperty;

public class Placeholder_PropertySet_getPropertyGroup {
	public Placeholder_PropertySet_getPropertyGroup() {
	}

	public StringProperty getProperty(String a0) {
		return null;
	}
}
