// Stand-in for the platform's com.zentaria.guigraphics.renderer.AxisViewManager: members that the GUI calls, with plain default behaviour.
package com.zentaria.guigraphics.renderer;

import com.zentaria.graphics.ImageSettings;
import com.zentaria.guigraphics.views.AxisView;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.ViewBase;
import com.zentaria.widgets.CsCanvas3d;

public class AxisViewManager {
	private AxisView axisView;

	private CsCanvas3d canvas;

	private ViewBase currentView;

	private boolean postOnlyView;

	public AxisViewManager() {
	}

	public void connect(AxisView axisView, CsCanvas3d canvas) {
		this.axisView = axisView;
		this.canvas = canvas;
	}

	public ImageSettings createImageSettings(int width, int height) {
		return new ImageSettings(width, height);
	}

	public boolean hasCurrentView() {
		return currentView != null;
	}

	public void setCurrentView(ViewBase view, boolean postOnlyView) {
		this.currentView = view;
		this.postOnlyView = postOnlyView;
	}

	public void setRenderWireframe(boolean renderWireframe) {
	}

	public void setSceneLight(boolean enable) {
	}

	public void setTransparency(boolean transparency) {
	}

	public void setup1dView() {
	}

	public void setup2dView() {
	}

	public void setupDefault3dView() {
	}

	public void setupWorkplaneView() {
	}

	public void setWorkPlaneClipPlane(boolean useWPCPlane) {
	}

	public void setXlog(boolean logOn) {
	}

	public void setYlog(boolean logOn) {
	}

	public boolean store2dView() {
		return false;
	}

	public boolean store3dView() {
		return false;
	}

	public void storeView() {
	}

	public void updateLights(CsCanvas3d canvas) {
	}

	public void updateMainAxis() {
	}

	public void updateModel() {
	}

	public void updateSettings() {
	}

	public ViewBase findView(String targetType, Object viewKey, boolean mainAxis, Object viewContext) {
		return null;
	}

	public Model getModel() {
		return null;
	}
}
