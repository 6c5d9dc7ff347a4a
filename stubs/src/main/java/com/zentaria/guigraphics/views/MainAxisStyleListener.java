// Stand-in for the platform's com.zentaria.guigraphics.views.MainAxisStyleListener: members that the GUI calls, with plain default behaviour.
package com.zentaria.guigraphics.views;

public class MainAxisStyleListener {
	public MainAxisStyleListener() {
	}

	public MainAxisStyleListener(MainAxisView a0) {
	}
}
