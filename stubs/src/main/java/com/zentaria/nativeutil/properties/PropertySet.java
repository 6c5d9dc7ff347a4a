// Stand-in for the platform's com.zentaria.nativeutil.properties.PropertySet: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.properties;

public class PropertySet {
	public PropertySet() {
	}

	public Placeholder_PropertySet_getFromAllProperty getFromAllProperty(String a0) {
		return null;
	}

	public Property getProperty(String a0) {
		return null;
	}
}
