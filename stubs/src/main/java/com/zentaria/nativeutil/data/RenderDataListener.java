// Stand-in for the platform's com.zentaria.nativeutil.data.RenderDataListener: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.data;

import com.zentaria.guigraphics.renderer.SceneTypeListener;

public interface RenderDataListener {
	public static final Object AXIS_VIEW = null;

	public static final Object CLEAR = null;

	public static final StyleDataEvent.StyleEventType GEOM = null;

	public static final StyleDataEvent.StyleEventType MESH = null;

	public static final StyleDataEvent.StyleEventType POST = null;

	public static final StyleDataEvent.StyleEventType SELECTION = null;

	public static final Object SHAPE = null;

	public static final Object STYLE = null;

	public static final Object UPDATE = null;

	public default void addSceneTypeListener(SceneTypeListener a0) {
	}

	public default Object getCategoryRenderer(Object a0) {
		return null;
	}

	public default Object getSceneGraph(Object a0) {
		return null;
	}

	public default void handleFontEvent(String familyName, int size) {
	}

	public default void handleRenderEvent(RenderDataEvent evt) {
	}

	public default void handleStyleEvent(StyleDataEvent evt) {
	}

	public default boolean isBusy() {
		return false;
	}

	public default void setRenderMesh(boolean renderMesh) {
	}
}
