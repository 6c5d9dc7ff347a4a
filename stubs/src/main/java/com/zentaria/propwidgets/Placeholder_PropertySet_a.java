// Placeholder for the unknown type of com.zentaria.propwidgets.PropertySet.a(): replace it with the real type.
package com.zentaria.propwidgets;

public class Placeholder_PropertySet_a {
	public Placeholder_PropertySet_a() {
	}

	public String getString() {
		return null;
	}

	public void set(String autoname) {
	}
}
