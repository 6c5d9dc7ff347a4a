// Stand-in for the platform's com.zentaria.nativeutil.properties.EnumProperty: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.properties;

public class EnumProperty extends Property {
	public EnumProperty() {
	}

	public EnumProperty(String a0, String a1, String defsequence, PropEnum sequencepropenum) {
	}
}
