// Placeholder for the unknown type of com.zentaria.nativeutil.properties.BooleanProp.OnOff.a: replace it with the real type.
package com.zentaria.nativeutil.properties;

public class Placeholder_OnOff_a {
	/** The value's name. */
	private String valueName;

	public Placeholder_OnOff_a() {
	}

	public Placeholder_OnOff_a(String valueName) {
		this.valueName = valueName;
	}

	public String name() {
		return valueName;
	}
}
