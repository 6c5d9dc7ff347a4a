// Stand-in for the platform's com.zentaria.nativeutil.properties.ChoiceProperty: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.properties;

public class ChoiceProperty extends Property {
	public ChoiceProperty() {
	}

	/** The values allowed (a ChoiceList), as given. */
	private ChoiceList choices;

	/** A string value property: name, description, default value (one of the choice list's values). */
	public ChoiceProperty(String a0, String tag, String a2, Object typeChoice) {
		super(a0, tag, Property.PropertyType.STRING, a2);
		choices = typeChoice instanceof ChoiceList ? (ChoiceList) typeChoice : null;
	}

	/** The choice list's values and descriptions. */
	public PropCheck getCheck() {
		return choices == null ? null : new PropCheck(choices.getValues(), choices.getDescriptions());
	}
}
