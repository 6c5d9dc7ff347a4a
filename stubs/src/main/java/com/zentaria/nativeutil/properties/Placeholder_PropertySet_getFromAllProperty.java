// Placeholder for the unknown type of com.zentaria.nativeutil.properties.PropertySet.getFromAllProperty(): replace it with the real type.
package com.zentaria.nativeutil.properties;

public class Placeholder_PropertySet_getFromAllProperty {
	public Placeholder_PropertySet_getFromAllProperty() {
	}

	public void set(String value) {
	}
}
