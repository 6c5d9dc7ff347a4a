// Stand-in for the platform's com.zentaria.widgets.events.CsDesktopToolbar: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets.events;

public class CsDesktopToolbar {
	public CsDesktopToolbar() {
	}

	public enum DisplayMode {
		a, b;
	}
}
