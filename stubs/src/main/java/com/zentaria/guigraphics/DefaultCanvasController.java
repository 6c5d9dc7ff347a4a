// Stand-in for the platform's com.zentaria.guigraphics.DefaultCanvasController: members that the GUI calls, with plain default behaviour.
package com.zentaria.guigraphics;

public class DefaultCanvasController extends CanvasController {
	public DefaultCanvasController() {
	}

	public DefaultCanvasController(StandaloneToolBarManager a0, boolean a1) {
	}
}
