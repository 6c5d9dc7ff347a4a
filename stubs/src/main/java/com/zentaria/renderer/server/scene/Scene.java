// Stand-in for the platform's com.zentaria.renderer.server.scene.Scene: members that the GUI calls, with plain default behaviour.
package com.zentaria.renderer.server.scene;

public class Scene extends DiagScene {
	public Scene() {
	}
}
