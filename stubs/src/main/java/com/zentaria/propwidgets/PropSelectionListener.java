// Stand-in for the platform's com.zentaria.propwidgets.PropSelectionListener: members that the GUI calls, with plain default behaviour.
package com.zentaria.propwidgets;

public interface PropSelectionListener {
	public default void release() {
	}
}
