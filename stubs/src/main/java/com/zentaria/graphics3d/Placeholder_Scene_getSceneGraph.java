// Placeholder for the unknown type of com.zentaria.graphics3d.Scene.getSceneGraph(): replace it with the real type.
package com.zentaria.graphics3d;

public class Placeholder_Scene_getSceneGraph {
	public Placeholder_Scene_getSceneGraph() {
	}

	public void setChild(Object rootNode) {
	}
}
