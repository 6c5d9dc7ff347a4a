// Placeholder for the unknown type of com.zentaria.widgets.CsCanvas3d.getSettings(): replace it with the real type.
package com.zentaria.widgets;

import com.zentaria.graphics3d.Camera3d;
import com.zentaria.graphics3d.Canvas3dSettings;

public class Placeholder_CsCanvas3d_getSettings {
	public Placeholder_CsCanvas3d_getSettings() {
	}

	public void addRenderMask(int a0) {
	}

	public Camera3d getCamera3d() {
		return null;
	}

	public Canvas3dSettings.RenderMode getRenderMode() {
		return null;
	}

	public void removeRenderMask(int a0) {
	}

	public void setFont(Canvas3dSettings.TextItem textItem, String familyName, int size) {
	}

	public void setMouseMode(Object mouseModeCamera) {
	}

	public void setRenderMode(Canvas3dSettings.RenderMode renderMode2D) {
	}
}
