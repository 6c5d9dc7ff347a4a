// Stand-in for the platform's com.zentaria.nativeutil.properties.StringArrayProp: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.properties;

public class StringArrayProp extends Property {
	public StringArrayProp() {
	}

	public StringArrayProp(String a0, String description, Object boolArray) {
	}

	/** The values allowed, as made with a check; null without one. */
	private PropCheck check;

	/** A list of strings (the values given) restricted to the check's values. */
	public StringArrayProp(String a0, String description, String[] a2, AllowedStringsCheck spec) {
		super(a0, description, Property.PropertyType.STRING_ARRAY, a2);
		this.check = spec;
	}

	public PropCheck getCheck() {
		return check;
	}
}
