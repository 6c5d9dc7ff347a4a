// Stand-in for the platform's com.zentaria.guigraphics.views.AxisView: members that the GUI calls, with plain default behaviour.
package com.zentaria.guigraphics.views;

import com.zentaria.guigraphics.renderer.SceneGraphManager;
import com.zentaria.renderer.interfaces.ICsOnScreenContext3d;

public interface AxisView {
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
