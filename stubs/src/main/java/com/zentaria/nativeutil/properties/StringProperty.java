// Stand-in for the platform's com.zentaria.nativeutil.properties.StringProperty: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.properties;

public class StringProperty extends Property {
	public StringProperty() {
	}

	public StringProperty(String name, String description, String defaultValue) {
	}

	public String getString() {
		return null;
	}

	public void set(String a0) {
	}
}
