// Stand-in for the platform's com.zentaria.nativeutil.properties.PropCheck: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.properties;

public class PropCheck extends PropertyCheck {
	public PropCheck() {
	}

	public PropCheck(String[] allowedValues, String[] descriptions) {
		super(allowedValues, descriptions);
	}
}
