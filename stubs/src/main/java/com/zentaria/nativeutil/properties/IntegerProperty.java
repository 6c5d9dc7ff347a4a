// Stand-in for the platform's com.zentaria.nativeutil.properties.IntegerProperty: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.properties;

public class IntegerProperty extends Property {
	public IntegerProperty() {
	}

	/** An integer value property: name, description, default value. */
	public IntegerProperty(String a0, String a1, String a2) {
		super(a0, a1, Property.PropertyType.INTEGER, a2);
	}
}
