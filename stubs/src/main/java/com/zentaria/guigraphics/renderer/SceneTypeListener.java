// Stand-in for the platform's com.zentaria.guigraphics.renderer.SceneTypeListener: told when the graphics shows another kind of scene.
package com.zentaria.guigraphics.renderer;

import com.zentaria.renderer.server.graphics3d.SceneType;

public interface SceneTypeListener {
	public default void onSceneTypeChanged(SceneType type) {
	}
}
