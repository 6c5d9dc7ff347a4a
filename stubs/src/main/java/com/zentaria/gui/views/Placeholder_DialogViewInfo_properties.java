// Placeholder for the unknown type of com.zentaria.gui.views.DialogViewInfo.properties: replace it with the real type.
package com.zentaria.gui.views;

import com.zentaria.nativeutil.properties.Property;

public class Placeholder_DialogViewInfo_properties {
	public Placeholder_DialogViewInfo_properties() {
	}

	public Property findProperty(String a0) {
		return null;
	}

	public void reset() {
	}
}
