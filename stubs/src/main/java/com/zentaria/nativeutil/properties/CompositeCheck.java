// Stand-in for the platform's com.zentaria.nativeutil.properties.CompositeCheck: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.properties;

import com.zentaria.model.properties.CumulativeSelectionReferenceCheck;

public class CompositeCheck extends CumulativeSelectionReferenceCheck {
	public CompositeCheck() {
	}

	public PropCheck[] getChecks() {
		return null;
	}
}
