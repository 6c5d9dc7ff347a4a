// Stand-in for the platform's com.zentaria.guigraphics.renderer.SceneHandler: members that the GUI calls, with plain default behaviour.
package com.zentaria.guigraphics.renderer;

import com.zentaria.renderer.server.scene.Scene;

public class SceneHandler extends RendererSceneHandler {
	private Scene scene;

	public SceneHandler() {
	}

	/** The handler of a scene of the renderer. */
	public SceneHandler(Scene scene) {
		this.scene = scene;
	}

	public Scene getScene() {
		return scene;
	}
}
