// Stand-in for the platform's com.zentaria.guigraphics.renderer.DrawSceneDefinition: members that the GUI calls, with plain default behaviour.
package com.zentaria.guigraphics.renderer;

import com.zentaria.guigraphics.selection.SelectionManager;

public class DrawSceneDefinition {
	public DrawSceneDefinition() {
	}

	public DrawSceneDefinition(SceneRenderer view) {
	}

	protected void clearScene() {
	}

	protected SelectionManager getSelectionManager() {
		return null;
	}

	public void refresh() {
	}

	protected void setupScene() {
	}
}
