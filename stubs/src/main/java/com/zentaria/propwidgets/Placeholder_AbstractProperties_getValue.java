// Placeholder for the unknown type of com.zentaria.propwidgets.AbstractProperties.getValue(): replace it with the real type.
package com.zentaria.propwidgets;

public class Placeholder_AbstractProperties_getValue {
	public Placeholder_AbstractProperties_getValue() {
	}

	public String getString() {
		return null;
	}

	public void set(String tag) {
	}
}
