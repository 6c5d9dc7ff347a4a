// Stand-in for the platform's com.zentaria.nativeutil.properties.AllowedValuesCheck: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.properties;

public class AllowedValuesCheck extends PropCheck {
	public AllowedValuesCheck() {
	}

	public AllowedValuesCheck(String[] allowedValues, String[] descriptions) {
		super(allowedValues, descriptions);
	}

	public String[] getAllPossibleAllowedValues() {
		return new String[0];
	}
}
