// Stand-in for the platform's com.zentaria.nativeutil.properties.StringProperty: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.properties;

public class StringProperty extends Property {
	public StringProperty() {
	}

	public StringProperty(String name, String description, String defaultValue) {
		super(name, description, Property.PropertyType.STRING, defaultValue);
	}

	public void set(String a0) {
		super.set(a0);
	}
}
