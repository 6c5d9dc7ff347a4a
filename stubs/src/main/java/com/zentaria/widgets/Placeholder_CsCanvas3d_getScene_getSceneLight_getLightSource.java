// Placeholder for the unknown type of com.zentaria.widgets.Placeholder_CsCanvas3d_getScene_getSceneLight.getLightSource(): replace it with the real type.
package com.zentaria.widgets;

import com.zentaria.graphics3d.DirectionLightSource;

public class Placeholder_CsCanvas3d_getScene_getSceneLight_getLightSource extends DirectionLightSource {
	public Placeholder_CsCanvas3d_getScene_getSceneLight_getLightSource() {
	}

	public void setActive(boolean enable) {
	}
}
