// Stand-in for the platform's com.zentaria.guigraphics.renderer.RenderManager: members that the GUI calls, with plain default behaviour.
package com.zentaria.guigraphics.renderer;

import com.zentaria.guigraphics.selection.SelectionModel;

public class RenderManager {
	public RenderManager() {
	}

	public static RenderManager getInstance() {
		return null;
	}

	public SelectionModel getSelectionModel() {
		return null;
	}
}
