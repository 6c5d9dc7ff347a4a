// Placeholder for the unknown type of com.zentaria.widgets.CsCanvas3d.getScene(): replace it with the real type.
package com.zentaria.widgets;

import com.zentaria.graphics3d.OverlayRenderEdit2d;

public class Placeholder_CsCanvas3d_getScene {
	/** Parts made when first asked for. */
	private final java.util.Map<String, Object> parts = new java.util.HashMap<>();

	public Placeholder_CsCanvas3d_getScene() {
	}

	public void addOverlayObject(OverlayRenderEdit2d overlay) {
	}

	public void deactiavateWorkplane() {
	}

	public Placeholder_CsCanvas3d_getScene_getSceneLight getSceneLight() {
		return (Placeholder_CsCanvas3d_getScene_getSceneLight) parts.computeIfAbsent("getSceneLight", k -> new Placeholder_CsCanvas3d_getScene_getSceneLight());
	}

	public void removeOverlayObject(OverlayRenderEdit2d overlay) {
	}

	public void setActiveWorkplane(int a0) {
	}
}
