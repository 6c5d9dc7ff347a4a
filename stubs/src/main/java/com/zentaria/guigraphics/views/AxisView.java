// Stand-in for the platform's com.zentaria.guigraphics.views.AxisView: members that the GUI calls, with plain default behaviour.
package com.zentaria.guigraphics.views;

import com.zentaria.guigraphics.renderer.SceneGraphManager;
import com.zentaria.renderer.interfaces.ICsOnScreenContext3d;

public interface AxisView {
	public default com.zentaria.widgets.actions.CsActionManager getActionManager() {
		return null;
	}

	public default com.zentaria.guigraphics.renderer.AxisViewManager getConnectedAxisViewManager() {
		return null;
	}

	public default com.zentaria.gui.DesktopWindow getDesktop() {
		return null;
	}

	public default boolean isLocked() {
		return false;
	}

	public default boolean isMainGuiAxis() {
		return false;
	}

	public default boolean isZoomExtentsInPost(boolean defaultValue) {
		return defaultValue;
	}

	public default void markViewDirty() {
	}

	public default void updateView(com.zentaria.nativeutil.data.RenderDataEvent event) {
	}

	public default ICsOnScreenContext3d getCanvas3d() {
		return null;
	}

	public default int getHeight() {
		return 0;
	}

	public default SceneGraphManager getSceneGraphManager() {
		return null;
	}

	public default String getTargetAxis() {
		return null;
	}

	public default int getWidth() {
		return 0;
	}

	public default void goToView(String viewId, boolean a1) {
	}

	public default void refreshAxisUnits() {
	}

	public default void refreshColors() {
	}

	public default void refreshSymbols() {
	}

	public default void refreshToolbar() {
	}

	public default void storeViewSettings() {
	}
}
