// Stand-in for the platform's com.zentaria.widgets.CsToolkitDisplay: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets;

import com.zentaria.widgets.interfaces.ICsDisplay;

public class CsToolkitDisplay {
	public CsToolkitDisplay() {
	}

	public static ICsDisplay getDefault() {
		return null;
	}
}
