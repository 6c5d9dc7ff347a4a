// Stand-in for the platform's com.zentaria.guigraphics.renderer.SceneGraphManager: members that the GUI calls, with plain default behaviour.
package com.zentaria.guigraphics.renderer;

public class SceneGraphManager {
	/** Parts made when first asked for. */
	private final java.util.Map<String, Object> parts = new java.util.HashMap<>();

	public SceneGraphManager() {
	}

	public void addSceneTypeListener(SceneTypeListener a0) {
	}

	public Object getCurrentSceneType() {
		return null;
	}

	public Placeholder_SceneGraphManager_getGeometryScene getGeometryScene() {
		return (Placeholder_SceneGraphManager_getGeometryScene) parts.computeIfAbsent("getGeometryScene", k -> new Placeholder_SceneGraphManager_getGeometryScene());
	}

	public Object getSceneCategory() {
		return null;
	}

	public SceneHandler getSceneHandler(Object currentSceneType) {
		return null;
	}

	public boolean isBusy() {
		return false;
	}

	public Object getCategoryRenderer(Object category) {
		return null;
	}

	public Object getSceneGraph(Object category) {
		return null;
	}

	public void setRenderMesh(boolean renderMesh) {
	}
}
