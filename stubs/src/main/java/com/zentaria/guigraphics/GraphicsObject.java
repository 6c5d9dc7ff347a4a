// Stand-in for the platform's com.zentaria.guigraphics.GraphicsObject: members that the GUI calls, with plain default behaviour.
package com.zentaria.guigraphics;

import com.zentaria.model.dbimodel.ModelEntity;

public class GraphicsObject {
	public GraphicsObject() {
	}

	public ModelEntity getModelEntity() {
		return null;
	}
}
