// Stand-in for the platform's com.zentaria.guigraphics.DefaultToolBarListener: members that the GUI calls, with plain default behaviour.
package com.zentaria.guigraphics;

public class DefaultToolBarListener extends ToolBarListener {
	public DefaultToolBarListener() {
	}

	public DefaultToolBarListener(StandaloneToolBarManager a0, boolean a1) {
	}
}
