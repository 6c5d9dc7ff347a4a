// Placeholder for the unknown type of com.zentaria.nativeutil.properties.BooleanProp.OnOff.a: replace it with the real type.
package com.zentaria.nativeutil.properties;

public class Placeholder_OnOff_a {
	public Placeholder_OnOff_a() {
	}

	public String name() {
		return null;
	}
}
