// Stand-in for the platform's com.zentaria.guigraphics.CanvasController: members that the GUI calls, with plain default behaviour.
package com.zentaria.guigraphics;

public class CanvasController {
	public CanvasController() {
	}
}
