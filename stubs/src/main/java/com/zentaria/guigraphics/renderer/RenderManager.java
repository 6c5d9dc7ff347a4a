// Stand-in for the platform's com.zentaria.guigraphics.renderer.RenderManager: members that the GUI calls, with plain default behaviour.
package com.zentaria.guigraphics.renderer;

import com.zentaria.guigraphics.selection.SelectionModel;

public class RenderManager {
	public RenderManager() {
	}

	private static RenderManager instance;

	public static RenderManager getInstance() {
		if (instance == null) {
			instance = new RenderManager();
		}
		return instance;
	}

	public SelectionModel getSelectionModel() {
		return null;
	}
}
