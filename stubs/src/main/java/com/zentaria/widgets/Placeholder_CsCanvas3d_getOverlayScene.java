// Placeholder for the unknown type of com.zentaria.widgets.CsCanvas3d.getOverlayScene(): replace it with the real type.
package com.zentaria.widgets;

public class Placeholder_CsCanvas3d_getOverlayScene {
	public Placeholder_CsCanvas3d_getOverlayScene() {
	}

	public void addOverlayObject(Object overlay) {
	}

	public void removeOverlayObject(Object overlay) {
	}
}
