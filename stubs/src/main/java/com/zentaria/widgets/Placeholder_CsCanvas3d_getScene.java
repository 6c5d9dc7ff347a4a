// Placeholder for the unknown type of com.zentaria.widgets.CsCanvas3d.getScene(): replace it with the real type.
package com.zentaria.widgets;

import com.zentaria.graphics3d.OverlayRenderEdit2d;

public class Placeholder_CsCanvas3d_getScene {
	public Placeholder_CsCanvas3d_getScene() {
	}

	public void addOverlayObject(OverlayRenderEdit2d overlay) {
	}

	public void deactiavateWorkplane() {
	}

	public Placeholder_CsCanvas3d_getScene_getSceneLight getSceneLight() {
		return null;
	}

	public void removeOverlayObject(OverlayRenderEdit2d overlay) {
	}

	public void setActiveWorkplane(int a0) {
	}
}
