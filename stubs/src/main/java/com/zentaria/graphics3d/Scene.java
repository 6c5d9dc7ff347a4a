// Stand-in for the platform's com.zentaria.graphics3d.Scene: members that the GUI calls, with plain default behaviour.
package com.zentaria.graphics3d;

public class Scene {
	/** Parts made when first asked for. */
	private final java.util.Map<String, Object> parts = new java.util.HashMap<>();

	public Scene() {
	}

	public Placeholder_Scene_getSceneGraph getSceneGraph() {
		return (Placeholder_Scene_getSceneGraph) parts.computeIfAbsent("getSceneGraph", k -> new Placeholder_Scene_getSceneGraph());
	}
}
