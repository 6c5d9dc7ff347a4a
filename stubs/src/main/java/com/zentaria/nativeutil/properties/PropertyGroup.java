// Stand-in for the platform's com.zentaria.nativeutil.properties.PropertyGroup: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.properties;

public class PropertyGroup {
	public PropertyGroup() {
	}

	public PropertyGroup(String a0, String a1) {
	}

	public Property getProperty(String a0) {
		return null;
	}

	public void registerProp(Object p) {
	}
}
