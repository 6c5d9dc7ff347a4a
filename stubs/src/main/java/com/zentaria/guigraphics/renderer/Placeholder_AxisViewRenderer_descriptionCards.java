// Placeholder for the unknown type of com.zentaria.guigraphics.renderer.AxisViewRenderer.descriptionCards: replace it with the real type.
package com.zentaria.guigraphics.renderer;

public class Placeholder_AxisViewRenderer_descriptionCards {
	public Placeholder_AxisViewRenderer_descriptionCards() {
	}

	public Object getTargetAxis() {
		return null;
	}

	public void zoomToExtents() {
	}
}
