// Stand-in for the platform's com.zentaria.guigraphics.views.AxisView: members that the GUI calls, with plain default behaviour.
package com.zentaria.guigraphics.views;

import com.zentaria.gui.views.ContentPanelProvider;
import com.zentaria.guimph.SceneGraphManager;
import com.zentaria.renderer.interfaces.ICsOnScreenContext3d;

public class AxisView extends ContentPanelProvider {
	public AxisView() {
	}

	public ICsOnScreenContext3d getCanvas3d() {
		return null;
	}

	public int getHeight() {
		return 0;
	}

	public SceneGraphManager getSceneGraphManager() {
		return null;
	}

	public String getTargetAxis() {
		return null;
	}

	public int getWidth() {
		return 0;
	}

	public void goToView(String viewId, boolean a1) {
	}

	public void refreshAxisUnits() {
	}

	public void refreshColors() {
	}

	public void refreshSymbols() {
	}

	public void refreshToolbar() {
	}

	public void storeViewSettings() {
	}
}
