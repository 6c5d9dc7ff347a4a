// Stand-in for the platform's com.zentaria.nativeutil.properties.ChoiceProperty: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.properties;

public class ChoiceProperty extends Property {
	public ChoiceProperty() {
	}

	/** A value property: name, description, default value (one of the choice list's values). */
	public ChoiceProperty(String a0, String tag, String a2, Object typeChoice) {
		super(a0, tag, Property.PropertyType.CHOICE, a2);
	}
}
