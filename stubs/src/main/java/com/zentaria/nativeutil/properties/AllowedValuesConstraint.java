// Stand-in for the platform's com.zentaria.nativeutil.properties.AllowedValuesConstraint: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.properties;

public class AllowedValuesConstraint {
	public AllowedValuesConstraint() {
	}

	public AllowedValuesConstraint(String[] typeNames, String[] typeDescriptions) {
	}

	public String[] getAllowedValues() {
		return new String[0];
	}

	public String[] getDescriptions() {
		return new String[0];
	}
}
