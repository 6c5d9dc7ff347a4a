// Stand-in for the platform's com.zentaria.nativeutil.properties.PropertyDef: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.properties;

public class PropertyDef extends PropSet {
	public PropertyDef() {
	}
}
