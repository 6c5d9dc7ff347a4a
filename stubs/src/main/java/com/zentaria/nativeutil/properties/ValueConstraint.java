// Stand-in for the platform's com.zentaria.nativeutil.properties.ValueConstraint: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.properties;

public class ValueConstraint {
	public ValueConstraint() {
	}

	public boolean isValid(String selectedRevision) {
		return false;
	}
}
