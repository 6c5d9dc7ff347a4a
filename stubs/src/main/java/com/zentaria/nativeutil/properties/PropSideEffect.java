// Stand-in for the platform's com.zentaria.nativeutil.properties.PropSideEffect: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.properties;

public interface PropSideEffect extends SideEffect {
	public default void activate(Property prop) {
	}

}
