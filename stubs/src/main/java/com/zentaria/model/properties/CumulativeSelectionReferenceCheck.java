// Stand-in for the platform's com.zentaria.model.properties.CumulativeSelectionReferenceCheck: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.properties;

import com.zentaria.nativeutil.properties.ArrayItemCheck;

public class CumulativeSelectionReferenceCheck extends ArrayItemCheck {
	public CumulativeSelectionReferenceCheck() {
	}
}
