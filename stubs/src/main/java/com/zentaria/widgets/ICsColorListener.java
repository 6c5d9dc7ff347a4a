// Stand-in for the platform's com.zentaria.widgets.ICsColorListener: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets;

import com.zentaria.util.methods.TableColor;

public interface ICsColorListener {
	public default void colorChanged(TableColor color) {
	}
}
