// Placeholder for the unknown type of com.zentaria.nativeutil.properties.Property.getAnnotations(): replace it with the real type.
package com.zentaria.nativeutil.properties;

public class Placeholder_Property_getAnnotations {
	public Placeholder_Property_getAnnotations() {
	}

	public String[] getAllPropertyNames() {
		return new String[0];
	}

	public boolean isFocused() {
		return false;
	}
}
