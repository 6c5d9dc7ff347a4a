// Stand-in for the platform's com.zentaria.guigraphics.renderer.DiagramSceneGraph: members that the GUI calls, with plain default behaviour.
package com.zentaria.guigraphics.renderer;

public class DiagramSceneGraph {
	public DiagramSceneGraph() {
	}

	public void flipHorizontal() {
	}

	public void flipVertical() {
	}

	public void rotateClockwise() {
	}

	public void rotateCounterClockwise() {
	}
}
