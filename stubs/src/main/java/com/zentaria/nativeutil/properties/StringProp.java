// Stand-in for the platform's com.zentaria.nativeutil.properties.StringProp: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.properties;

public class StringProp extends Property {
	public StringProp() {
	}

	public StringProp(String name, String label, String username) {
		super(name, label, Property.PropertyType.STRING, username);
	}

	public StringProp(String a0, String a1, String cse, OptionList form) {
	}
}
