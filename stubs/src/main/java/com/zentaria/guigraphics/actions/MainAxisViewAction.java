// Stand-in for the platform's com.zentaria.guigraphics.actions.MainAxisViewAction: members that the GUI calls, with plain default behaviour.
package com.zentaria.guigraphics.actions;

import com.zentaria.guigraphics.views.MainAxisView;

public class MainAxisViewAction {
	public MainAxisViewAction() {
	}

	public MainAxisViewAction(MainAxisView a0) {
	}
}
