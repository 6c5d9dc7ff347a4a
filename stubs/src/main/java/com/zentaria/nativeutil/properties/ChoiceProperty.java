// Stand-in for the platform's com.zentaria.nativeutil.properties.ChoiceProperty: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.properties;

public class ChoiceProperty {
	public ChoiceProperty() {
	}

	public ChoiceProperty(String a0, String tag, String a2, Object typeChoice) {
	}
}
