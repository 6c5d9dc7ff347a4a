// Placeholder for the unknown type of com.zentaria.guigraphics.renderer.SceneGraphManager.getGeometryScene(): replace it with the real type.
package com.zentaria.guigraphics.renderer;

import com.zentaria.model.savepoint.interfaces.IGeomSequence;

public class Placeholder_SceneGraphManager_getGeometryScene {
	public Placeholder_SceneGraphManager_getGeometryScene() {
	}

	public IGeomSequence getActiveSequence() {
		return null;
	}
}
