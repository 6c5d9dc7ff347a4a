// Stand-in for the platform's com.zentaria.guigraphics.renderer.AxisViewRenderer: members that the GUI calls, with plain default behaviour.
package com.zentaria.guigraphics.renderer;

import com.zentaria.gui.DesktopWindow;
import com.zentaria.guigraphics.views.MainAxisView;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.View;
import com.zentaria.model.dbimodel.ViewBase;
import com.zentaria.model.dbimodel.ViewFeature;
import com.zentaria.model.dbimodel.ViewList;
import com.zentaria.renderer.interfaces.ICsOnScreenContext3d;
import java.io.Serializable;

public class AxisViewRenderer extends MainRenderer {
	/** Parts made when first asked for. */
	private final java.util.Map<String, Object> parts = new java.util.HashMap<>();

	public Placeholder_AxisViewRenderer_axisTarget axisTarget;

	public Placeholder_AxisViewRenderer_canvasRenderer canvasRenderer;

	public Placeholder_AxisViewRenderer_descriptionCards descriptionCards;

	public ViewBase fixedView;

	public MainAxisView guiAxis;

	public MainAxisView headingDivider;

	public MainAxisView mainView;

	public String resultTag;

	public Placeholder_AxisViewRenderer_sceneSettings sceneSettings;

	public ViewBase studyPane;

	public String targetAxis;

	public boolean targetChanged;

	public Serializable targetTag;

	public Object viewContext;

	public Object viewKey;

	public Object viewMode;

	public DesktopWindow window;

	public AxisViewRenderer() {
	}

	public AxisViewRenderer(MainAxisView mainView, ICsOnScreenContext3d renderer) {
		// The renderer's axis view, under each name the module reads it by.
		this.mainView = mainView;
		this.headingDivider = mainView;
		this.guiAxis = mainView;
		this.descriptionCards = new Placeholder_AxisViewRenderer_descriptionCards(mainView);
		this.window = mainView.getDesktop();
	}

	/** Shows the view on the canvas: the canvas takes the view's camera. When the axis shows another view (or none was set up), the renderer first sets that one up. */
	public void activateView(ViewBase currentView, boolean preserve) {
		if (studyPane == null && currentView != getViewHandler().resolveView(descriptionCards.getTargetAxis(), window, true, viewMode)) {
			setupView();
			currentView = getCurrentView();
		}
		if (currentView instanceof View && mainView != null) {
			ViewFeature camera = ((View) currentView).camera();
			mainView.getAxisViewActions().setCamera(camera.getDoubleArray("position"), camera.getDoubleArray("target"), camera.getDoubleArray("up"));
		}
	}

	public void applyView(Object view) {
	}

	public void changeView(Serializable tag, boolean a1, boolean a2) {
	}

	public void clearCurrentTarget() {
	}

	public void disposeView() {
	}

	public View getCurrentTarget() {
		return null;
	}

	public ViewBase getCurrentView() {
		return null;
	}

	public ViewBase getDefaultView() {
		return null;
	}

	public Placeholder_AxisViewRenderer_getViewHandler getViewHandler() {
		return (Placeholder_AxisViewRenderer_getViewHandler) parts.computeIfAbsent("getViewHandler", k -> new Placeholder_AxisViewRenderer_getViewHandler(window));
	}

	protected ViewList getViewList(Model model) {
		return null;
	}

	public boolean isNewView() {
		return false;
	}

	public void onActiveChanged(boolean doActivate) {
	}

	public void onViewChanged(String id, boolean doSkipRender) {
	}

	public void redraw() {
	}

	public void refreshScene() {
	}

	public void refreshUnitsDisplay() {
	}

	public void refreshView() {
	}

	protected void releaseCurrentView() {
	}

	public void selectView(View view) {
	}

	public void setTargetView(View view, boolean a1) {
	}

	public void setTargetViewTag(String id, boolean a1) {
	}

	public void setView(ViewBase view) {
	}

	public void setupView() {
	}

	public void showView(ViewBase lv, boolean a1) {
	}

	public void storeView(ViewBase current, boolean a1) {
	}

	public void updateViewSettings() {
	}

	public void viewChanged() {
	}
}
