// Stand-in for the platform's com.zentaria.widgets.interfaces.ICsContext3d: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets.interfaces;

import com.zentaria.graphics3d.Scene;

public interface ICsContext3d {
	public default com.zentaria.graphics3d.SceneSettings getSceneSettings() {
		return null;
	}

	public default com.zentaria.graphics3d.Canvas3dSettings getSettings() {
		return null;
	}

	public default void connectPickSettings(Object pickSettings) {
	}

	public default void connectScene(Scene scene) {
	}

	public default void haltRendering() {
	}

	public default boolean isCanvasDisposed() {
		return false;
	}

	public default void markDirty() {
	}

	public default void render() {
	}

	public default void renderIfDirty() {
	}

	public default void resumeRendering(boolean renderIfDirty) {
	}

	public default void zoomToExtents() {
	}
}
