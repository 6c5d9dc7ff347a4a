// Placeholder for the unknown type of com.zentaria.guigraphics.renderer.AxisViewRenderer.canvasRenderer: replace it with the real type.
package com.zentaria.guigraphics.renderer;

public class Placeholder_AxisViewRenderer_canvasRenderer {
	public Placeholder_AxisViewRenderer_canvasRenderer() {
	}

	public void render() {
	}
}
