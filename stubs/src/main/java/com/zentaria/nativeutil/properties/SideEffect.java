// Stand-in for the platform's com.zentaria.nativeutil.properties.SideEffect: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.properties;

public interface SideEffect {
	public void activate(Property prop);
}
