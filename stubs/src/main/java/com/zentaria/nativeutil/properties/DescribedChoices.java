// Stand-in for the platform's com.zentaria.nativeutil.properties.DescribedChoices: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.properties;

public class DescribedChoices extends ValueConstraint {
	public DescribedChoices() {
	}

	public DescribedChoices(String[] names, String[] descriptions) {
	}

	public String[] getAllowedValues() {
		return new String[0];
	}

	public String[] getDescriptions() {
		return new String[0];
	}
}
