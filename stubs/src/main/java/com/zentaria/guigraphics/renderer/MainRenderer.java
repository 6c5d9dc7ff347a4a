// Stand-in for the platform's com.zentaria.guigraphics.renderer.MainRenderer: members that the GUI calls, with plain default behaviour.
package com.zentaria.guigraphics.renderer;

public class MainRenderer extends GraphicsRenderer {
	public MainRenderer() {
	}
}
