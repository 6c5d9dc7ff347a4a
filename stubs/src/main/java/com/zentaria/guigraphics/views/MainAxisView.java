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
	private final SceneGraphManager sceneGraphManager = new SceneGraphManager(this::show);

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
		if (rdem != null) {
			rdem.addRenderListener(this);
		}
		this.canvas = new Placeholder_MainAxisView_canvas();
		this.canvas.getContext3d().setTargetAxis(targetAxis);
	}

	/** The desktop's main graphics view, "canvasview"; its target axis is "main" and the project tag. */
	public MainAxisView(String projectTag, com.zentaria.guigraphics.GraphicsPickContext pickContext, CsActionManager actionManager,
			com.zentaria.widgets.menus.CsToolBarManager toolbarManager, boolean newAxisView, RenderDataEventManager rdem) {
		this("canvasview", "Graphics", pickContext, actionManager, toolbarManager, rdem);
		this.targetAxis = "main" + projectTag;
		this.canvas.getContext3d().setTargetAxis(targetAxis);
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

	/** A rendering event for this canvas's target axis (the diagram's go to its diagram scene). */
	public void accept(Object arg0) {
		if (arg0 instanceof com.zentaria.nativeutil.data.RenderDataEvent && targetAxis.equals(((com.zentaria.nativeutil.data.RenderDataEvent) arg0).getTargetAxis())) {
			sceneGraphManager.render((com.zentaria.nativeutil.data.RenderDataEvent) arg0);
		}
	}

	/** The module's handlers of the canvas's mouse behaviours. */
	protected com.zentaria.renderer.interfaces.IMouseActionDataHandlerFactory getMouseActionFactory() {
		return null;
	}

	/**
	 * A pick on the canvas as the renderer reports it: the entities (numbered from 1) of a kind (domain, boundary, edge or
	 * point) of the geometry shown, hit with the mouse behaviour (SelectionGeometry a click, HoverSelectionGeometry the
	 * pointer resting on them, BoxSelect a box drawn while the box selection is on). The picked-object data goes to the
	 * behaviour's handler as a click's would.
	 */
	public void pick(com.zentaria.renderer.server.mouse.MouseBehaviorType behaviour, String kind, int[] entities) {
		com.zentaria.guimph.MphDesktopWindow window = (com.zentaria.guimph.MphDesktopWindow) desktopWindow;
		if (drawObjectIds(kind) != null) {
			return;
		}
		GuiModelInfo info = window.getGuiModelInfo(targetAxis);
		com.zentaria.model.dbimodel.GeomSequence geom = info == null ? null : info.getGeomSequence();
		if (geom == null || info.getViewType() == null || !info.getViewType().isGeomMesh()) {
			show("no geometry shown, nothing to pick");
			return;
		}
		int sdim = geom.getSDim();
		int dim = "domain".equals(kind) ? sdim : "boundary".equals(kind) ? sdim - 1 : "edge".equals(kind) && sdim == 3 ? 1 : "point".equals(kind) ? 0 : -1;
		int[] counts = geom.getNEntities();
		if (dim < 0) {
			show("a " + sdim + "D geometry has no " + kind + " entities");
			return;
		}
		com.zentaria.guigraphics.selection.SelectionManager manager = window.getSelectionManager(targetAxis);
		int objectId = manager.sceneObjectId(geom);
		com.zentaria.renderer.server.graphics3d.SceneGraphObjectEnums.PickedPartType part = new com.zentaria.renderer.server.graphics3d.SceneGraphObjectEnums.PickedPartType[] {
				com.zentaria.renderer.server.graphics3d.SceneGraphObjectEnums.PickedPartType.Point, com.zentaria.renderer.server.graphics3d.SceneGraphObjectEnums.PickedPartType.Line,
				com.zentaria.renderer.server.graphics3d.SceneGraphObjectEnums.PickedPartType.Sheet, com.zentaria.renderer.server.graphics3d.SceneGraphObjectEnums.PickedPartType.Solid }[dim];
		java.util.List<com.zentaria.renderer.server.mouse.MouseBehaviorPickedObjectsData.PickedItem> items = new java.util.ArrayList<>();
		for (int entity : entities) {
			if (entity < 1 || entity > counts[dim]) {
				show("nothing at " + kind + " " + entity + " (" + geom.tag() + " has " + counts[dim] + ")");
				continue;
			}
			items.add(new com.zentaria.renderer.server.mouse.MouseBehaviorPickedObjectsData.PickedItem(
					com.zentaria.renderer.server.graphics3d.SceneGraphObjectEnums.PickedObjectType.Physics, objectId, part, entity - 1));
		}
		com.zentaria.renderer.server.mouse.MouseBehaviorPickedObjectsData data = new com.zentaria.renderer.server.mouse.MouseBehaviorPickedObjectsData(
				items.toArray(new com.zentaria.renderer.server.mouse.MouseBehaviorPickedObjectsData.PickedItem[0]),
				manager.getSceneController().getSceneSelectionChangedId(),
				com.zentaria.renderer.server.mouse.MouseBehaviorPickedObjectsDataJNI.SelectionActionJNI.NewSelection);
		// A click keeps what it toggles, the hovered entities replace the selection, a box adds what it holds.
		com.zentaria.guigraphics.selection.SelectionState2 state = manager.getSelectionState();
		com.zentaria.guigraphics.selection.SelectionMode mode = state.getMode();
		state.setMode(behaviour == com.zentaria.renderer.server.mouse.MouseBehaviorType.HoverSelectionGeometry ? com.zentaria.guigraphics.selection.SelectionMode.NON_PERSISTENT
				: behaviour == com.zentaria.renderer.server.mouse.MouseBehaviorType.BoxSelect ? com.zentaria.guigraphics.selection.SelectionMode.ADD
						: com.zentaria.guigraphics.selection.SelectionMode.PERSISTENT);
		try {
			if (behaviour == com.zentaria.renderer.server.mouse.MouseBehaviorType.BoxSelect) {
				com.zentaria.renderer.interfaces.IMouseActionGuiHandler box = com.zentaria.renderer.interfaces.IMouseActionGuiHandler.installed(behaviour);
				if (box == null) {
					show("no box selection on");
					return;
				}
				box.deliver(data);
				return;
			}
			com.zentaria.renderer.interfaces.IMouseHandler handler = getMouseActionFactory()
					.createMouseActionDataHandler(new com.zentaria.renderer.server.mouse.MouseActionKey(behaviour));
			if (handler instanceof com.zentaria.renderer.server.mouse.MouseHandlerBase) {
				((com.zentaria.renderer.server.mouse.MouseHandlerBase) handler).setTargetAxis(targetAxis);
			}
			handler.handleMouseActionData(data);
		} finally {
			state.setMode(mode);
		}
	}

	/**
	 * The drawn objects (of the draw view) with the tags, by the ids the draw renderer gave them, or null when the graphics shows
	 * no draw view; an unknown tag is reported.
	 */
	private int[] drawObjectIds(String... tags) {
		com.zentaria.guimph.MphDesktopWindow window = (com.zentaria.guimph.MphDesktopWindow) desktopWindow;
		GuiModelInfo info = window.getGuiModelInfo(targetAxis);
		if (info == null || info.getViewType() != com.zentaria.model.edit.util.GuiInfo.GuiViewType.DRAW || !(window.getSelectionManager(targetAxis).getRegistry() instanceof com.zentaria.guimph.GeomFeatureIdRegistry)) {
			return null;
		}
		com.zentaria.guimph.GeomFeatureIdRegistry registry = (com.zentaria.guimph.GeomFeatureIdRegistry) window.getSelectionManager(targetAxis).getRegistry();
		com.zentaria.model.dbimodel.GeomSequence geom = info.getGeomSequence();
		java.util.List<Integer> ids = new java.util.ArrayList<>();
		for (String tag : tags) {
			com.zentaria.model.dbimodel.GeomFeature feature = geom.getFeatureOfObject(tag);
			if (feature != null && registry.containsFeature(feature)) {
				ids.add(registry.getId(feature));
			} else {
				show("nothing drawn as " + tag);
			}
		}
		return ids.stream().mapToInt(Integer::intValue).toArray();
	}

	/** The module's handler of the draw view's mouse behaviour (SelectionInteractiveDraw), told its axis. */
	private com.zentaria.renderer.interfaces.IMouseHandler drawHandler() {
		com.zentaria.renderer.interfaces.IMouseHandler handler = getMouseActionFactory()
				.createMouseActionDataHandler(new com.zentaria.renderer.server.mouse.MouseActionKey(com.zentaria.renderer.server.mouse.MouseBehaviorType.SelectionInteractiveDraw));
		if (handler instanceof com.zentaria.renderer.server.mouse.MouseHandlerBase) {
			((com.zentaria.renderer.server.mouse.MouseHandlerBase) handler).setTargetAxis(targetAxis);
		}
		return handler;
	}

	/** A click on drawn objects of the draw view (by their tags), as the renderer reports it to the draw view's behaviour. */
	public void pickObjects(String[] tags) {
		int[] ids = drawObjectIds(tags);
		if (ids == null) {
			show("no draw view shown, no objects to pick");
			return;
		}
		com.zentaria.renderer.server.mouse.MouseBehaviorPickedObjectsData.PickedItem[] items = java.util.Arrays.stream(ids)
				.mapToObj(id -> new com.zentaria.renderer.server.mouse.MouseBehaviorPickedObjectsData.PickedItem(com.zentaria.renderer.server.graphics3d.SceneGraphObjectEnums.PickedObjectType.Face,
						id, com.zentaria.renderer.server.graphics3d.SceneGraphObjectEnums.PickedPartType.Object, 0))
				.toArray(com.zentaria.renderer.server.mouse.MouseBehaviorPickedObjectsData.PickedItem[]::new);
		// A click keeps what it toggles, as on entities.
		com.zentaria.guigraphics.selection.SelectionState2 state = ((com.zentaria.guimph.MphDesktopWindow) desktopWindow).getSelectionManager(targetAxis).getSelectionState();
		com.zentaria.guigraphics.selection.SelectionMode mode = state.getMode();
		state.setMode(com.zentaria.guigraphics.selection.SelectionMode.PERSISTENT);
		try {
			drawHandler().handleMouseActionData(new com.zentaria.renderer.server.mouse.MouseBehaviorPickedObjectsData(items,
					((com.zentaria.guimph.MphDesktopWindow) desktopWindow).getSelectionManager(targetAxis).getSceneController().getSceneSelectionChangedId(),
					com.zentaria.renderer.server.mouse.MouseBehaviorPickedObjectsDataJNI.SelectionActionJNI.NewSelection));
		} finally {
			state.setMode(mode);
		}
	}

	/**
	 * A drag of the selected drawn objects in the draw view, as the renderer reports it to the draw view's behaviour: move or copy
	 * by (deltax, deltay), or scale by (scalex, scaley) about (origox, origoy).
	 */
	public void dragObjects(String type, double[] values) {
		if (drawObjectIds() == null) {
			show("no draw view shown, nothing to drag");
			return;
		}
		com.zentaria.renderer.server.mouse.MouseBehaviorParameterData data = new com.zentaria.renderer.server.mouse.MouseBehaviorParameterData();
		data.set("type", type);
		String[] names = "scale".equals(type) ? new String[] {"scalex", "scaley", "origox", "origoy"} : new String[] {"deltax", "deltay"};
		for (int i = 0; i < names.length; i++) {
			data.set(names[i], i < values.length ? values[i] : "scale".equals(type) && i < 2 ? 1.0 : 0.0);
		}
		drawHandler().handleMouseActionData(data);
	}

	/**
	 * In the diagram shown: a unit placed (place <symbol> <x> <y>) or a wire drawn (connect <unit>.<port> <unit>.<port>), the
	 * user's edit: one undo step of the model (the desktop ends it when the event is handled).
	 */
	public void editDiagram(String command, String[] args) {
		com.zentaria.guigraphics.renderer.SceneHandler handler = sceneGraphManager.getSceneHandler(com.zentaria.renderer.server.graphics3d.SceneType.DIAG);
		if (handler == null) {
			show("no diagram shown");
			return;
		}
		com.zentaria.model.util.UndoRedoUtil.startUndoTransaction(((com.zentaria.guimph.MphDesktopWindow) desktopWindow).getModel());
		com.zentaria.renderer.server.scene.DiagScene scene = (com.zentaria.renderer.server.scene.DiagScene) handler.getScene();
		if ("place".equals(command)) {
			scene.place(args[0], Integer.parseInt(args[1]), Integer.parseInt(args[2]));
		} else {
			String[] start = args[0].split("\\.");
			String[] end = args[1].split("\\.");
			scene.connect(Integer.parseInt(start[0]), Integer.parseInt(start[1]), Integer.parseInt(end[0]), Integer.parseInt(end[1]));
		}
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

	/** The scenes of the outgoing model are dropped (the diagram shown, its listeners). */
	public void destroyScenes() {
		sceneGraphManager.destroyScenes();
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

	/** The view the main renderer shows. */
	public ViewBase getCurrentView() {
		return renderer instanceof com.zentaria.guigraphics.renderer.AxisViewRenderer ? ((com.zentaria.guigraphics.renderer.AxisViewRenderer) renderer).getCurrentView() : null;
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

	/** The space dimension of the geometry the canvas shows; 0 without one. */
	public int getSDim() {
		com.zentaria.guigraphics.GuiModelInfo info = desktopWindow instanceof com.zentaria.guimph.MphDesktopWindow
				? ((com.zentaria.guimph.MphDesktopWindow) desktopWindow).getGuiModelInfo(targetAxis) : null;
		return info == null || info.getGeomSequence() == null ? 0 : info.getGeomSequence().getSDim();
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
