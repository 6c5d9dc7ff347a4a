// Stand-in for the platform's com.zentaria.renderer.server.scene.DiagScene: members that the GUI calls, with plain default behaviour.
package com.zentaria.renderer.server.scene;

import com.zentaria.guigraphics.renderer.SceneTypeListener;

public class DiagScene {
	public DiagScene() {
	}

	public void addModelMessageListener(SceneTypeListener a0) {
	}
}
