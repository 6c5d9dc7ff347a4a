// Stand-in for the platform's com.zentaria.guigraphics.DisplayUtil: members that the GUI calls, with plain default behaviour.
package com.zentaria.guigraphics;

import com.zentaria.widgets.interfaces.ICsDisplay;

public class DisplayUtil {
	public DisplayUtil() {
	}

	/** The one display of the console desktop. */
	private static final ICsDisplay display = new ICsDisplay();

	public static ICsDisplay getDisplay() {
		return display;
	}
}
