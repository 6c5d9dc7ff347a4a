// Stand-in for the platform's com.zentaria.renderer.server.scene.Scene: a scene of the renderer.
package com.zentaria.renderer.server.scene;

public class Scene {
	public Scene() {
	}
}
