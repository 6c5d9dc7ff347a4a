// Stand-in for the platform's com.zentaria.nativeutil.properties.ValueCheck: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.properties;

public class ValueCheck {
	public ValueCheck() {
	}

	public String[] getAllowedValues() {
		return new String[0];
	}

	public String[] getDescriptions() {
		return new String[0];
	}
}
