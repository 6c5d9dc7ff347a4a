// Stand-in for the platform's com.zentaria.nativeutil.properties.DoubleProp: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.properties;

public class DoubleProp extends Property {
	public DoubleProp() {
	}

	public DoubleProp(String a0, String description, Double a2) {
	}
}
