// Stand-in for the platform's com.zentaria.nativeutil.properties.SideEffect: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.properties;

import java.util.function.Consumer;

public interface SideEffect extends Consumer<Object> {
	public default void activate(Property prop) {
	}
}
