// Stand-in for the platform's com.zentaria.guigraphics.renderer.DiagramRenderer: members that the GUI calls, with plain default behaviour.
package com.zentaria.guigraphics.renderer;

public class DiagramRenderer {
	public DiagramRenderer() {
	}

	public int getFeatureIndex(int a0) {
		return 0;
	}

	public int getRendererId(int a0) {
		return 0;
	}
}
