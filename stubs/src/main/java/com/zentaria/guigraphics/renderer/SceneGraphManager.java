// Stand-in for the platform's com.zentaria.guigraphics.renderer.SceneGraphManager: members that the GUI calls, with plain default behaviour.
package com.zentaria.guigraphics.renderer;

public class SceneGraphManager {
	/** Parts made when first asked for. */
	private final java.util.Map<String, Object> parts = new java.util.HashMap<>();

	public SceneGraphManager() {
		this(line -> {
		});
	}

	/** The scenes of a canvas; its diagram scene tells what it shows to show. */
	public SceneGraphManager(java.util.function.Consumer<String> show) {
		this.show = show;
		destroyScenes();
	}

	/** The diagram scene's handler; the kind of scene shown (the diagram once a diagram is rendered, else none). */
	private SceneHandler diagramScene;

	private final java.util.function.Consumer<String> show;

	/** A new, empty diagram scene without listeners; no scene shown. */
	public void destroyScenes() {
		diagramScene = new SceneHandler(new com.zentaria.renderer.server.scene.DiagScene(show));
		currentSceneType = null;
		sceneTypeListeners.clear();
	}

	private Object currentSceneType;

	private final java.util.Set<SceneTypeListener> sceneTypeListeners = new java.util.LinkedHashSet<>();

	public void addSceneTypeListener(SceneTypeListener a0) {
		sceneTypeListeners.add(a0);
	}

	public Object getCurrentSceneType() {
		return currentSceneType;
	}

	/** A render event for the canvas: the diagram scene takes the diagram's, and the canvas then shows the diagram. */
	public void render(com.zentaria.nativeutil.data.RenderDataEvent event) {
		com.zentaria.renderer.server.scene.DiagScene scene = (com.zentaria.renderer.server.scene.DiagScene) diagramScene.getScene();
		if (scene.render(event) && currentSceneType != com.zentaria.renderer.server.graphics3d.SceneType.DIAG) {
			currentSceneType = com.zentaria.renderer.server.graphics3d.SceneType.DIAG;
			for (SceneTypeListener l : new java.util.ArrayList<>(sceneTypeListeners)) {
				l.onSceneTypeChanged(com.zentaria.renderer.server.graphics3d.SceneType.DIAG);
			}
		}
	}

	public Placeholder_SceneGraphManager_getGeometryScene getGeometryScene() {
		return (Placeholder_SceneGraphManager_getGeometryScene) parts.computeIfAbsent("getGeometryScene", k -> new Placeholder_SceneGraphManager_getGeometryScene());
	}

	public Object getSceneCategory() {
		return null;
	}

	public SceneHandler getSceneHandler(Object currentSceneType) {
		return currentSceneType == com.zentaria.renderer.server.graphics3d.SceneType.DIAG ? diagramScene : null;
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
