// Stand-in for the platform's com.zentaria.nativeutil.properties.IntegerProperty: an integer value property; it refuses a value that is no integer.
package com.zentaria.nativeutil.properties;

public class IntegerProperty extends Property {
	public IntegerProperty() {
	}

	/** An integer value property: name, description, default value. */
	public IntegerProperty(String a0, String a1, String a2) {
		super(a0, a1, Property.PropertyType.INTEGER, a2);
	}

	/** Takes an integer (or no value); anything else is refused and the value stays. */
	@Override
	public void set(java.io.Serializable value) {
		String text = value == null ? "" : String.valueOf(value).trim();
		if (!text.isEmpty() && !text.matches("[+-]?\\d+")) {
			throw new com.zentaria.util.exceptions.FlException("Value_must_be_an_integer");
		}
		super.set(value);
	}
}
