// Stand-in for the platform's com.zentaria.guigraphics.renderer.GraphicsRenderer: members that the GUI calls, with plain default behaviour.
package com.zentaria.guigraphics.renderer;

public class GraphicsRenderer {
	public GraphicsRenderer() {
	}

	public void goToView(String target, boolean updateSettings) {
	}
}
