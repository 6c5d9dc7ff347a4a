// Stand-in for the platform's com.zentaria.graphics3d.Scene: members that the GUI calls, with plain default behaviour.
package com.zentaria.graphics3d;

public class Scene {
	public Scene() {
	}

	public Placeholder_Scene_getSceneGraph getSceneGraph() {
		return null;
	}
}
