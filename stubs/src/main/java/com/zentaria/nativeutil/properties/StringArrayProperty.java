// Stand-in for the platform's com.zentaria.nativeutil.properties.StringArrayProperty: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.properties;

public class StringArrayProperty extends Property {
	public StringArrayProperty() {
	}

	public StringArrayProperty(String a0, String settingDescription, String[] a2, AllowedValuesProvider optionValues) {
	}
}
