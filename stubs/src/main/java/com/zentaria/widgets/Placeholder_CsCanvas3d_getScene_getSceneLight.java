// Placeholder for the unknown type of com.zentaria.widgets.Placeholder_CsCanvas3d_getScene.getSceneLight(): replace it with the real type.
package com.zentaria.widgets;

import com.zentaria.graphics3d.DirectionLightSource;

public class Placeholder_CsCanvas3d_getScene_getSceneLight {
	public Placeholder_CsCanvas3d_getScene_getSceneLight() {
	}

	public int createDirectionLight() {
		return 0;
	}

	public DirectionLightSource getLightSource(int id) {
		return null;
	}

	public void removeAllLightSources() {
	}

	public void setAmbientIntensity(float a0) {
	}
}
