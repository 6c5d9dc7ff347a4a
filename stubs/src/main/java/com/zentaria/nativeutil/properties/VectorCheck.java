// Stand-in for the platform's com.zentaria.nativeutil.properties.VectorCheck: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.properties;

public class VectorCheck extends PropCheck {
	public VectorCheck() {
	}

	public VectorCheck(String[] allowedValues, String[] descriptions) {
		super(allowedValues, descriptions);
	}
}
