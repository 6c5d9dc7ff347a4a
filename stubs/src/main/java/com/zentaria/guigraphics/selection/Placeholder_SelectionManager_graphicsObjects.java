// Placeholder for the unknown type of com.zentaria.guigraphics.selection.SelectionManager.graphicsObjects: replace it with the real type.
package com.zentaria.guigraphics.selection;

import com.zentaria.guigraphics.GraphicsObject;

public class Placeholder_SelectionManager_graphicsObjects {
	public Placeholder_SelectionManager_graphicsObjects() {
	}

	public GraphicsObject getObject(Object objectId) {
		return null;
	}
}
