// Stand-in for the platform's com.zentaria.nativeutil.properties.StringTableProp: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.properties;

public class StringTableProp extends Property {
	public StringTableProp() {
	}

	public StringTableProp(String a0, String a1, String[][] rows) {
	}
}
