// Stand-in for the platform's com.zentaria.gui.IActionContributor: members that the GUI calls, with plain default behaviour.
package com.zentaria.gui;

import com.zentaria.guigraphics.StandaloneToolBarManager;

public class IActionContributor {
	public IActionContributor() {
	}

	public void addGraphicsToolBarItems(StandaloneToolBarManager a0) {
	}
}
