// Stand-in for the platform's com.zentaria.nativeutil.properties.br: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.properties;

public interface br {
	public default void activate(Property prop) {
	}
}
