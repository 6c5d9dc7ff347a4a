// Placeholder for the unknown type of com.zentaria.guigraphics.renderer.AxisViewRenderer.axisTarget: replace it with the real type.
package com.zentaria.guigraphics.renderer;

public class Placeholder_AxisViewRenderer_axisTarget {
	public Placeholder_AxisViewRenderer_axisTarget() {
	}

	public String getTargetAxis() {
		return null;
	}
}
