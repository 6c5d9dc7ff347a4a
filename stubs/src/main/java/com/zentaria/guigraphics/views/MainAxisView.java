// Stand-in for the platform's com.zentaria.guigraphics.views.MainAxisView: members that the GUI calls, with plain default behaviour.
package com.zentaria.guigraphics.views;

import com.zentaria.graphics.DocImageSettings;
import com.zentaria.graphics.ImageSize;
import com.zentaria.gui.DesktopWindow;
import com.zentaria.guigraphics.GraphicsSettings;
import com.zentaria.guigraphics.GraphicsWindow;
import com.zentaria.guigraphics.GuiModelInfo;
import com.zentaria.guigraphics.StandaloneToolBarManager;
import com.zentaria.guigraphics.events.GuiEvent;
import com.zentaria.guigraphics.renderer.GraphicsRenderer;
import com.zentaria.guigraphics.renderer.MainRenderer;
import com.zentaria.guigraphics.selection.SelectionManager;
import com.zentaria.guigraphics.renderer.SceneGraphManager;
import com.zentaria.model.dbimodel.ResultFeature;
import com.zentaria.model.dbimodel.View;
import com.zentaria.model.dbimodel.ViewBase;
import com.zentaria.model.edit.util.GuiInfo;
import com.zentaria.model.util.RenderDataEventManager;
import com.zentaria.renderer.interfaces.ICsOnScreenContext3d;
import com.zentaria.renderer.server.canvas.DrawSketchActionType;
import com.zentaria.renderer.server.graphics3d.ExportResult;
import com.zentaria.widgets.CsCanvas3d;
import com.zentaria.widgets.actions.CsActionManager;
import com.zentaria.widgets.recorder.WidgetRecorder;
import java.util.function.Consumer;
import org.eclipse.jface.action.ToolBarManager;

public class MainAxisView extends com.zentaria.gui.views.AbstractView implements AxisView, GraphicsWindow, Consumer<Object>, AxisViewPlaceholder {
	public Placeholder_MainAxisView_canvas canvas;

	public DesktopWindow desktopWindow;

	public GraphicsSettings pickContext;

	public GraphicsRenderer renderer;

	public MainAxisView() {
	}

	public MainAxisView(String projectTag, Object pickContext, Object actionManager, Object toolbarManager, Object newAxisView, RenderDataEventManager rdem) {
	}

	public void accept(Object arg0) {
	}

	protected void addListeners() {
	}

	public ImageSize createImageSettings(Object width, Object height) {
		return null;
	}

	protected GraphicsRenderer createMainRenderer() {
		return null;
	}

	protected String createTag(String object, int extraInfo, Boolean b1, Boolean b2) {
		return null;
	}

	public void destroyScenes() {
	}

	public void dispose() {
	}

	public void doOnShowBusy(boolean busy, boolean addToRecording) {
	}

	public void exportImage(String fileName, String tag, ImageSize imageSize, boolean a3, boolean a4) {
	}

	public void fontChanged() {
	}

	public CsActionManager getActionManager() {
		return null;
	}

	public AxisViewActions getAxisViewActions() {
		return null;
	}

	public CsCanvas3d getCanvas() {
		return null;
	}

	public ICsOnScreenContext3d getCanvas3d() {
		return null;
	}

	public String getContainerTag() {
		return null;
	}

	public ViewBase getCurrentView() {
		return null;
	}

	public DesktopWindow getDesktop() {
		return null;
	}

	public <R> R getDesktopWindow() {
		return null;
	}

	public GuiModelInfo getGuiModelInfo(String targetAxis) {
		return null;
	}

	public int getHeight() {
		return 0;
	}

	public MainAxisView getMainAxisView(String targetAxis) {
		return null;
	}

	public MainAxisView[] getMainAxisViews() {
		return new MainAxisView[0];
	}

	public RenderDataEventManager getRenderingDataEventManager() {
		return null;
	}

	public int getSDim() {
		return 0;
	}

	public SceneGraphManager getSceneGraphManager() {
		return null;
	}

	public SelectionManager getSelectionManager(String targetAxis) {
		return null;
	}

	public SelectionManager[] getSelectionManagers() {
		return new SelectionManager[0];
	}

	public String getTag() {
		return null;
	}

	public String getTargetAxis() {
		return null;
	}

	public com.zentaria.widgets.menus.CsToolBarManager getToolBarManager() {
		return null;
	}

	public String[] getToolBarStack() {
		return new String[0];
	}

	public ViewBase getViewCopy(ViewBase viewBase, ResultFeature result) {
		return null;
	}

	public WidgetRecorder getWidgetRecorder() {
		return null;
	}

	public int getWidth() {
		return 0;
	}

	public String getWindowDescription() {
		return null;
	}

	public void goToView(String target, boolean updateSettings) {
	}

	public void handleGuiEvent(GuiEvent guiEvent) {
	}

	public void initView() {
	}

	public boolean isDrawSketch() {
		return false;
	}

	public boolean isMainGuiAxis() {
		return false;
	}

	public void onHide() {
	}

	public void preKill() {
	}

	public void preShow() {
	}

	public void print(ImageSize printTarget) {
	}

	public void processExportResults(ExportResult result, String exportType) {
	}

	public void refreshColors() {
	}

	public void refreshToolbar() {
	}

	public void refreshView() {
	}

	public void removeListeners() {
	}

	public void loadCameraData(com.zentaria.graphics3d.CameraData cameraData) {
	}

	public void storeCameraData(com.zentaria.graphics3d.CameraData cameraData) {
	}

	public void renderCanvas() {
	}

	public void runDrawSketchAction(DrawSketchActionType drawSketchActionType) {
	}

	public void saveModelThumbnail(String a0, String tag, boolean zoomExtents) {
	}

	public void saveModelThumbnailLarge(String a0, String tag, boolean zoomExtents) {
	}

	public void saveSnapshot(String fileName, String a1, DocImageSettings settings) {
	}

	public void setDescription(String windowDescription) {
	}

	public void setDesktop(DesktopWindow desktop) {
	}

	public void setMaterialColors(boolean checked) {
	}

	public void setOrthographicProjection(boolean checked) {
	}

	public void setRenderAxisOrientation(boolean checked, boolean triggeredInBlockedMode) {
	}

	public void setRenderGrid(boolean checked, boolean triggeredInBlockedMode) {
	}

	public void setRenderLabels(boolean checked, boolean triggeredInBlockedMode) {
	}

	public void setRenderLightMarkers(boolean visible) {
	}

	public void setRenderMesh(boolean checked, boolean triggeredInBlockedMode) {
	}

	public void setRenderWireframe(boolean checked, boolean triggeredInBlockedMode) {
	}

	public void setSceneLight(boolean checked, boolean triggeredInBlockedMode) {
	}

	protected void setSelectedState(int newSelectedState, boolean immediateExecution) {
	}

	public void setSelectionColors(boolean checked) {
	}

	public void setTemporaryOverrideView(View view) {
	}

	public void setToolbarManager(StandaloneToolBarManager graphicsViewInfoToolbarManager) {
	}

	public void setTransparency(boolean checked, boolean triggeredInBlockedMode) {
	}

	public void setWindowDescription(String a0) {
	}

	public void setWorkPlaneClipPlane(boolean checked, boolean triggeredInBlockedMode) {
	}

	public void setXlog(boolean checked, boolean triggeredInBlockedMode) {
	}

	public void setYlog(boolean checked, boolean triggeredInBlockedMode) {
	}

	public void setYlogSec(boolean checked, boolean triggeredInBlockedMode) {
	}

	public void setupView(GuiInfo.GuiViewType a0, int displayIndex, int a2, Object a3, Object a4, boolean a5) {
	}

	public void storeViewSettings() {
	}

	public boolean supportsEPS() {
		return false;
	}

	public void updateLights() {
	}

	public void lock() {
	}

	public void unlock() {
	}

	public void setSceneLight(boolean on) {
	}

	public void setTransparency(boolean on) {
	}
}
