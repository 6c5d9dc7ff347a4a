// Stand-in for the platform's com.zentaria.nativeutil.properties.ComponentCheck: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.properties;

public class ComponentCheck extends PropCheck {
	public ComponentCheck() {
	}
}
