// Stand-in for the platform's com.zentaria.nativeutil.properties.CompositeCheck: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.properties;

public class CompositeCheck extends PropCheck {
	public CompositeCheck() {
	}

	public PropCheck[] getChecks() {
		return new PropCheck[0];
	}
}
