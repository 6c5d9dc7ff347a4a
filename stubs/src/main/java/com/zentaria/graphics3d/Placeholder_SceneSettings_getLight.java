// Placeholder for the unknown type of com.zentaria.graphics3d.SceneSettings.getLight(): replace it with the real type.
package com.zentaria.graphics3d;

public class Placeholder_SceneSettings_getLight {
	public Placeholder_SceneSettings_getLight() {
	}

	public void setUseLight(boolean a0) {
	}
}
