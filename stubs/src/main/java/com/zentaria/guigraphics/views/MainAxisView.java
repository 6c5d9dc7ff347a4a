// Stand-in for the platform's com.zentaria.guigraphics.views.MainAxisView: members that the GUI calls, with plain default behaviour.
package com.zentaria.guigraphics.views;

import com.zentaria.graphics.DocImageSettings;
import com.zentaria.graphics.ImageSize;
import com.zentaria.gui.DesktopWindow;
import com.zentaria.guigraphics.GraphicsSettings;
import com.zentaria.guigraphics.GraphicsWindow;
import com.zentaria.guigraphics.GuiModelInfo;
import com.zentaria.guigraphics.StandaloneToolBarManager;
import com.zentaria.guimph.events.GuiEvent;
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

	private String tag;

	private String targetAxis;

	private boolean mainGuiAxis;

	private CsActionManager actionManager;

	private com.zentaria.widgets.menus.CsToolBarManager toolBarManager;

	private RenderDataEventManager renderDataEventManager;

	/** The camera of the canvas; a blank canvas, so only its state is kept. */
	private final AxisViewActions axisViewActions = new AxisViewActions(this);

	/** The scenes of the canvas. */
	private final SceneGraphManager sceneGraphManager = new SceneGraphManager();

	/** An extra graphics window: its tag is also its target axis. */
	public MainAxisView(String tag, String title, com.zentaria.guigraphics.GraphicsPickContext pickContext, CsActionManager actionManager,
			com.zentaria.widgets.menus.CsToolBarManager toolbarManager, RenderDataEventManager rdem) {
		super(tag);
		this.tag = tag;
		this.targetAxis = tag;
		this.desktopWindow = pickContext != null ? pickContext.getDesktop() : null;
		this.actionManager = actionManager;
		this.toolBarManager = toolbarManager;
		this.renderDataEventManager = rdem;
		this.canvas = new Placeholder_MainAxisView_canvas();
	}

	/** The desktop's main graphics view, "canvasview"; its target axis is "main" and the project tag. */
	public MainAxisView(String projectTag, com.zentaria.guigraphics.GraphicsPickContext pickContext, CsActionManager actionManager,
			com.zentaria.widgets.menus.CsToolBarManager toolbarManager, boolean newAxisView, RenderDataEventManager rdem) {
		this("canvasview", "Graphics", pickContext, actionManager, toolbarManager, rdem);
		this.targetAxis = "main" + projectTag;
		this.mainGuiAxis = true;
	}

	/** Shows a line of what the canvas shows now. */
	void show(String what) {
		com.zentaria.gui.DesktopConsole.show("Graphics " + tag + ": " + what);
	}

	/** A display flag of the canvas (grid, transparency, ...) set on or off. */
	private void setDisplayFlag(String name, boolean on) {
		show(name + " " + (on ? "on" : "off"));
	}

	public void accept(Object arg0) {
	}

	protected void addListeners() {
	}

	/** The picture settings of the canvas at that size (pixels), at the screen's 96 dpi. */
	public ImageSize createImageSettings(Object width, Object height) {
		return new ImageSize(((Number) width).intValue(), ((Number) height).intValue(), 96);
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

	/** The renderer's picture of the canvas: a blank picture of the size asked for, written to the file in the format of its extension. */
	public void exportImage(String fileName, String tag, ImageSize imageSize, boolean a3, boolean a4) {
		java.io.File file = new java.io.File(fileName);
		String name = file.getName();
		String format = name.lastIndexOf('.') < 0 ? "png" : name.substring(name.lastIndexOf('.') + 1).toLowerCase(java.util.Locale.ROOT);
		java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(imageSize.getWidth(), imageSize.getHeight(), java.awt.image.BufferedImage.TYPE_INT_RGB);
		try (java.io.OutputStream out = new java.io.FileOutputStream(file)) {
			if (!javax.imageio.ImageIO.write(image, "jpeg".equals(format) ? "jpg" : format, out)) {
				throw new com.zentaria.util.exceptions.FlException("Cannot_write_image_format#" + format);
			}
		} catch (java.io.IOException e) {
			throw new com.zentaria.util.exceptions.FlException(e.getMessage());
		}
	}

	public void fontChanged() {
	}

	public CsActionManager getActionManager() {
		return actionManager;
	}

	public AxisViewActions getAxisViewActions() {
		return axisViewActions;
	}

	public CsCanvas3d getCanvas() {
		return null;
	}

	public ICsOnScreenContext3d getCanvas3d() {
		return canvas.getContext3d();
	}

	public String getContainerTag() {
		return null;
	}

	public ViewBase getCurrentView() {
		return null;
	}

	public DesktopWindow getDesktop() {
		return desktopWindow;
	}

	@SuppressWarnings("unchecked")
	public <R> R getDesktopWindow() {
		return (R) desktopWindow;
	}

	public GuiModelInfo getGuiModelInfo(String targetAxis) {
		return null;
	}

	/** The canvas's size in pixels on the screen: the console desktop lays the canvas out at 800 x 600. */
	private int canvasWidth = 800;

	private int canvasHeight = 600;

	public int getHeight() {
		return canvasHeight;
	}

	public MainAxisView getMainAxisView(String targetAxis) {
		return null;
	}

	public MainAxisView[] getMainAxisViews() {
		return new MainAxisView[0];
	}

	public RenderDataEventManager getRenderingDataEventManager() {
		return renderDataEventManager;
	}

	public int getSDim() {
		return 0;
	}

	public SceneGraphManager getSceneGraphManager() {
		return sceneGraphManager;
	}

	public SelectionManager getSelectionManager(String targetAxis) {
		return null;
	}

	public SelectionManager[] getSelectionManagers() {
		return new SelectionManager[0];
	}

	public String getTag() {
		return tag;
	}

	public String getTargetAxis() {
		return targetAxis;
	}

	public com.zentaria.widgets.menus.CsToolBarManager getToolBarManager() {
		return toolBarManager;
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
		return canvasWidth;
	}

	public String getWindowDescription() {
		return null;
	}

	public void goToView(String target, boolean updateSettings) {
	}

	public void handleGuiEvent(GuiEvent guiEvent) {
	}

	/** Makes the view's main renderer the first time; later calls keep it. */
	public void initView() {
		if (renderer == null) {
			renderer = createMainRenderer();
		}
	}

	public boolean isDrawSketch() {
		return false;
	}

	public boolean isMainGuiAxis() {
		return mainGuiAxis;
	}

	public void onHide() {
	}

	public void preKill() {
	}

	/** The view's toolbars are made as it shows (its toolbar manager's init). */
	public void preShow() {
		if (toolBarManager instanceof StandaloneToolBarManager) {
			((StandaloneToolBarManager) toolBarManager).init();
		}
	}

	/** Hands the canvas's picture to the printer (a device: the stand-in printer prints what it is handed). */
	public void print(ImageSize printTarget) {
		com.zentaria.gui.DesktopConsole.show("Printer: image " + printTarget.getWidth() + " x " + printTarget.getHeight() + " at " + printTarget.getResolution() + " dpi");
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

	/** The renderer's thumbnail of the view: a blank picture of the thumbnail size (files helper). */
	public void saveModelThumbnail(String a0, String tag, boolean zoomExtents) {
		writeBlankPng(a0, 256, 256);
	}

	public void saveModelThumbnailLarge(String a0, String tag, boolean zoomExtents) {
		writeBlankPng(a0, 1024, 1024);
	}

	private static void writeBlankPng(String file, int width, int height) {
		try {
			javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(width, height, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", new java.io.File(file));
		} catch (java.io.IOException e) {
			throw new java.io.UncheckedIOException(e);
		}
	}

	public void saveSnapshot(String fileName, String a1, DocImageSettings settings) {
	}

	public void setDescription(String windowDescription) {
	}

	public void setDesktop(DesktopWindow desktop) {
	}

	public void setMaterialColors(boolean checked) {
		setDisplayFlag("material colors", checked);
	}

	public void setOrthographicProjection(boolean checked) {
		setDisplayFlag("orthographic projection", checked);
	}

	public void setRenderAxisOrientation(boolean checked, boolean triggeredInBlockedMode) {
		setDisplayFlag("axis orientation", checked);
	}

	public void setRenderGrid(boolean checked, boolean triggeredInBlockedMode) {
		setDisplayFlag("grid", checked);
	}

	public void setRenderLabels(boolean checked, boolean triggeredInBlockedMode) {
		setDisplayFlag("labels", checked);
	}

	public void setRenderLightMarkers(boolean visible) {
		setDisplayFlag("light markers", visible);
	}

	public void setRenderMesh(boolean checked, boolean triggeredInBlockedMode) {
		setDisplayFlag("mesh", checked);
	}

	public void setRenderWireframe(boolean checked, boolean triggeredInBlockedMode) {
		setDisplayFlag("wireframe", checked);
	}

	public void setSceneLight(boolean checked, boolean triggeredInBlockedMode) {
		setDisplayFlag("scene light", checked);
	}

	protected void setSelectedState(int newSelectedState, boolean immediateExecution) {
	}

	public void setSelectionColors(boolean checked) {
		setDisplayFlag("selection colors", checked);
	}

	public void setTemporaryOverrideView(View view) {
	}

	public void setToolbarManager(StandaloneToolBarManager graphicsViewInfoToolbarManager) {
	}

	public void setTransparency(boolean checked, boolean triggeredInBlockedMode) {
		setDisplayFlag("transparency", checked);
	}

	public void setWindowDescription(String a0) {
	}

	public void setWorkPlaneClipPlane(boolean checked, boolean triggeredInBlockedMode) {
		setDisplayFlag("work plane clipping", checked);
	}

	public void setXlog(boolean checked, boolean triggeredInBlockedMode) {
		setDisplayFlag("x log scale", checked);
	}

	public void setYlog(boolean checked, boolean triggeredInBlockedMode) {
		setDisplayFlag("y log scale", checked);
	}

	public void setYlogSec(boolean checked, boolean triggeredInBlockedMode) {
		setDisplayFlag("secondary y log scale", checked);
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
		setDisplayFlag("scene light", on);
	}

	public void setTransparency(boolean on) {
		setDisplayFlag("transparency", on);
	}
}
