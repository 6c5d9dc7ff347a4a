// Stand-in for the platform's com.zentaria.nativeutil.properties.PropertyClass: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.properties;

public class PropertyClass {
	public PropertyClass() {
	}
}
