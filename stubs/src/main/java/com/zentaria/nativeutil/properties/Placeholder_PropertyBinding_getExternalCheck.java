// Placeholder for the unknown type of com.zentaria.nativeutil.properties.PropertyBinding.getExternalCheck(): replace it with the real type.
package com.zentaria.nativeutil.properties;

public class Placeholder_PropertyBinding_getExternalCheck {
	public Placeholder_PropertyBinding_getExternalCheck() {
	}

	public Object getAllowedValues() {
		return null;
	}
}
