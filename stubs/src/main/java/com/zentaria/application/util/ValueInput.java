// Stand-in for the platform's com.zentaria.application.util.ValueInput: members that the GUI calls, with plain default behaviour.
package com.zentaria.application.util;

import com.zentaria.nativeutil.properties.Property;

public class ValueInput extends ArgumentValues {
	public ValueInput() {
	}

	public ValueInput(Property.PropertyType a0, String a1, int a2, String a3, Object create) {
	}

	public String getString() {
		return null;
	}
}
