// Stand-in for the platform's com.zentaria.nativeutil.properties.ComponentCheck: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.properties;

import com.zentaria.model.operations.ReferenceArrayPropCheck;

public class ComponentCheck extends ReferenceArrayPropCheck {
	public ComponentCheck() {
	}
}
