package com.zentaria.guimph;

import com.zentaria.graphics3d.Canvas3dSettings;
import com.zentaria.graphics3d.Direction;
import com.zentaria.graphics3d.Position;
import com.zentaria.graphics3d.Scene;
import com.zentaria.graphics3d.SceneSettings;
import com.zentaria.guimph.actions.ViewAction;
import com.zentaria.guimph.actions.WindowViewAction;
import com.zentaria.guimph.draw.DrawObject;
import com.zentaria.guimph.events.GuiEvent;
import com.zentaria.guimph.events.IGuiEventListener;
import com.zentaria.guimph.views.AxisView;
import com.zentaria.guimph.views.AxisViewActions;
import com.zentaria.model.edit.util.GuiInfo.GuiViewType;
import com.zentaria.nativeutil.data.AxisViewRenderDataEvent;
import com.zentaria.nativeutil.data.ClearRenderDataEvent;
import com.zentaria.nativeutil.data.RenderDataEvent;
import com.zentaria.nativeutil.data.RenderDataListener;
import com.zentaria.nativeutil.data.StyleDataEvent;
import com.zentaria.nativeutil.data.StyleDataListener;
import com.zentaria.util.classes.SceneEventRegistry;
import com.zentaria.util.interfaces.ContextListener;
import com.zentaria.widgets.CsCanvas3d;
import com.zentaria.widgets.CsDisplay;
import com.zentaria.widgets.EventQueueTask;
import com.zentaria.widgets.interfaces.ICsContext3d;

import java.util.HashMap;
import java.util.Locale;

/**
 * The {@link SceneGraphManager} class coordinates all scene definitions and
 * events. Effectively it manages the graphics scene
 * graphs of an {@link AxisView}. It knows both, the {@link AxisView} as well as
 * the {@link ICsContext3d} (the graphics object) to which the root node of the
 * scene graphs is attached.
 * 
 * It also handles events of the event registry.
 */
public class SceneGraphManager implements IGuiEventListener, RenderDataListener,
		StyleDataListener, ContextListener {

	/** This enum handles the different graphics scenes. Every {@link AxisView}
	 * can have only one graphics object, an {@link ICsContext3d}, to which every
	 * root node is attached (to {@link Scene}). The {@link SceneGraphManager} manages
	 * the creation, destruction, and access to the different scene graphs. */
	public static enum SceneType {

		/** The scene that corresponds to DRAW view. */
		DRAW,

		/** The scene that corresponds to GEOM view. */
		GEOM,

		/** The scene that corresponds to POST view. */
		POST;

		/** The string representation of a {@link SceneType}. */
		@Override
		public String toString() {
			// A fixed English locale keeps the result the same on every default locale, e.g. DRAW
			// always gives "draw".
			return super.toString().toLowerCase(Locale.ENGLISH);
		}
	}

	/** The axis view this scene graph manager belongs to. */
	private AxisView mainAxis;

	/** The currently showing scene type. */
	private SceneType currentSceneType = null;

	/** The graphics object that contains the current scenes. */
	private ICsContext3d drawContext;

	private Scene scene = null;

	private HashMap<SceneType, SceneDefinition> sceneDefinitions = new HashMap<SceneType, SceneDefinition>();

	private MphDesktopWindow desktopWindow;



	/**
	 * Constructs a {@link SceneGraphManager} with its {@link AxisView} and the
	 * graphics object, an {@link ICsContext3d}.
	 * 
	 * @param axis the {@link AxisView} this scene graph manager is for
	 * @param context the {@link ICsContext3d} to which the root node of the
	 *        scene graph will be attached
	 */
	public SceneGraphManager(AxisView axis, ICsContext3d context) {
		// Both arguments are checked here, so a missing axis or context fails at construction
		// rather than on the first event.
		if (axis == null) {
			throw new NullPointerException("MainAxis must not be null.");
		}
		if (context == null) {
			throw new NullPointerException("Draw context must not be null.");
		}

		this.mainAxis = axis;
		this.drawContext = context;
		// A null desktop passes the cast, which is why applyRenderEvent checks getDesktopWindow()
		// for null.
		this.desktopWindow = (MphDesktopWindow) axis.getDesktop();
		this.scene = new Scene();
		// The scene is connected once; switching scene types only replaces the child of its scene
		// graph.
		this.drawContext.connectScene(this.scene);
		// The registry keeps this listener until dispose() removes it.
		SceneEventRegistry.getInstance().addListener(this);
	}



	/**
	 * Adds a {@link SceneType} to allow the access to the corresponding
	 * {@link SceneDefinition}.
	 * 
	 * @param type the scene type to create a {@link SceneDefinition} for
	 */
	public final void addSceneDefinition(SceneType type) {
		// Make sure no definitions get overwritten.
		if (this.sceneDefinitions.containsKey(type)) {
			throw new IllegalArgumentException("SceneType '" + type
					+ "' already exists in SceneGraphManager.");
		}

		// Actually add the new definition.
		SceneDefinition definition = null;
		// A null type gets past containsKey and then makes this switch throw a
		// NullPointerException.
		switch (type) {
		case DRAW:
			definition = new DrawSceneDefinition(this);
			break;
		case GEOM:
			definition = new GeomSceneDefinition(this);
			break;
		case POST:
			definition = new PostSceneDefinition(this);
			break;
		default:
			throw new IllegalArgumentException("Unknown SceneType '" + type
					+ "'.");
		}
		this.sceneDefinitions.put(type, definition);
	}

	/**
	 * Disposes the {@link SceneGraphManager}.
	 */
	public void dispose() {
		// Passing null hides the current scene before the definitions are disposed, so no disposed
		// scene stays shown.
		this.makeSceneCurrent(null);

		for (SceneDefinition sceneDefinition : this.sceneDefinitions.values()) {
			sceneDefinition.dispose();
		}

		SceneEventRegistry.getInstance().removeListener(this);
	}

	ICsContext3d getDrawContext() {
		return this.drawContext;
	}

	MphDesktopWindow getDesktopWindow() {
		return this.desktopWindow;
	};


	/**
	 * Makes the given scene type the current scene. If the corresponding
	 * {@link SceneDefinition} is not available nothing is done.
	 * 
	 * @param sceneType the type of scene that shall become the current scene
	 */
	public void makeSceneCurrent(SceneType sceneType) {

		// Do not change the current scene, the new one is already current.
		if (this.currentSceneType == sceneType) {
			// Asking for the current type again, null included, skips hiding, showing and
			// rerendering.
			return;
		}

		// Do not proceed if the given scene type is not available.
		if (sceneType != null && !this.sceneDefinitions.containsKey(sceneType)) {
			// An unregistered type leaves the current scene showing and unchanged.
			return;
		}

		// Hide the previous scene.
		if (this.currentSceneType != null) {
			SceneDefinition sceneDef = this.sceneDefinitions
					.get(this.currentSceneType);
			sceneDef.hide();
		}

		// Attach the new scene to the scene graph and show it.
		SceneDefinition newScene = null;
		if (sceneType != null) {
			newScene = this.sceneDefinitions.get(sceneType);
		}

		// For null, the previous scene is hidden but its root node stays the scene graph child.
		if (newScene != null) {
			this.scene.getSceneGraph().setChild(newScene.getRootNode());
			// Pick settings change together with the root node, so picking follows the scene that
			// is shown.
			this.drawContext.connectPickSettings(newScene.getPickSettings());
			newScene.show();
		}

		// The needed scene is current now.
		this.currentSceneType = sceneType;

		// Check if canvas disposed, then ignore further settings.
		if (((drawContext instanceof CsCanvas3d) && ((CsCanvas3d) drawContext).isCanvasDisposed())) {
			// The scene state is already switched; only the font and the redraw are skipped on a
			// disposed canvas.
			return;
		}

		// Apply the registry's font on the new scene.
		SceneEventRegistry registry = SceneEventRegistry.getInstance();
		// The font is applied again on every switch, so the new scene uses the registry's current
		// font.
		applyFont(registry.getFontFamily(), registry.getFontSize());

		// Render with new scene.
		drawContext.markDirty();
	}



	/**
	 * Applies the given server render data event to the current scene of the
	 * corresponding {@link AxisView}.
	 * 
	 * @param evt the event to apply
	 */
	@Override
	public void handleRenderEvent(final RenderDataEvent evt) {

		// Apply event on event dispatcher thread.
		CsDisplay.getInstance().runInEventQueue(new EventQueueTask() {

			@Override
			public void run() {
				applyRenderEvent(evt);
			}
		});
	}

	private void applyRenderEvent(final RenderDataEvent evt) {
		// Render events only redraw if needed.
		if (evt.getEventType() == RenderDataEvent.EventType.RENDER) {
			// RENDER events return before the target axis check, so every manager redraws, if
			// dirty, on any RENDER event.
			drawContext.renderIfDirty();
			return;
		}

		// Only use events sent to this axis view.
		if (!mainAxis.getTargetAxis().equals(evt.getTargetAxis())) {
			// Show new window if the event target axis view is not already
			// present.
			if (mainAxis.isMainGuiAxis() && !"main".equals(evt.getTargetAxis())
					&& this.getDesktopWindow() != null
					&& !(getDesktopWindow().getGraphicsWindowManager().hasWindow(evt.getTargetAxis()))) {
				// Only the main GUI axis opens windows, and only for targets other than "main"
				// that have no window yet.
				GraphicsWindowManager graphicsWindowManager = getDesktopWindow()
						.getGraphicsWindowManager();

				// The target "new" opens an unnamed window; any other target opens a window with
				// that name and title.
				if ("new".equals(evt.getTargetAxis()))
					graphicsWindowManager.showNewWindow(evt.getSDim(), false);
				else
					graphicsWindowManager.showWindow(evt.getTargetAxis(), evt.getTargetTitle(),
							evt.getSDim(), false);

				// We need to apply the event on any new window, since we will
				// return now.
				GraphicsWindow view = graphicsWindowManager.getWindow(evt.getTargetAxis());
				if (view != null) {
					// The event passes through handleRenderEvent again, so the new window applies
					// it on the event queue.
					view.getSceneGraphManager().handleRenderEvent(evt);
				}
			}

			// No further handling since the event is not for this axis view.
			return;
		}

		// A locked view drops every event addressed to it.
		if (mainAxis.isLocked()) {
			// Locked views ignore render events.
			if (this.getDesktopWindow() != null) {
				if ((evt.getEventType() == RenderDataEvent.EventType.RENDER)
						&& getDesktopWindow().getGraphicsWindowManager().hasWindow(
								evt.getTargetAxis())) {
					// The window must be locked.
					String displayName = this.getDesktopWindow()
							.getGraphicsWindowManager().getWindow(
									mainAxis.getTargetAxis()).getDescription();
					// append to log.
					this.getDesktopWindow().appendLogMessage(
							"Window_X_is_locked#" + displayName);
				}
			}
			return;
		}

		// Determine the current scene type.
		SceneDefinition tmpSceneDefinition = null;
		SceneType tmpSceneType = null;

		// MESH events go to the GEOM scene; an unmatched target type leaves the definition null.
		switch (evt.getTargetType()) {
		case DRAW:
			tmpSceneType = SceneType.DRAW;
			tmpSceneDefinition = this.sceneDefinitions.get(SceneType.DRAW);
			break;

		case GEOM:
		case MESH:
			tmpSceneType = SceneType.GEOM;
			tmpSceneDefinition = this.sceneDefinitions.get(SceneType.GEOM);
			break;

		case POST:
			tmpSceneType = SceneType.POST;
			tmpSceneDefinition = this.sceneDefinitions.get(SceneType.POST);
			break;
		}

		// This also covers scene types that were never added with addSceneDefinition.
		if (tmpSceneDefinition == null) {
			// Don't proceed if there is no scene definition for this type.
			return;
		}

		// CLEAR and AXIS_VIEW events are cast to their subclasses; other types not listed here
		// change no scene but still reach the auto view logic below.
		switch (evt.getEventType()) {
		case CLEAR:
			// Clear render data event.
			tmpSceneDefinition.applyClearEvent((ClearRenderDataEvent) evt);
			break;

		case SHAPE:
			tmpSceneDefinition.applyRenderEvent(evt);
			break;

		case UPDATE:
			tmpSceneDefinition.applyRenderEvent(evt);
			break;

		// Only AXIS_VIEW events make their scene current; the other types update a scene without
		// showing it.
		case AXIS_VIEW:
			// AxisViewRenderDataEvent
			applyAxisViewEvent((AxisViewRenderDataEvent) evt, tmpSceneType);
			break;

		case STYLE:
			tmpSceneDefinition.applyRenderEvent(evt);
			break;

		}

		// The auto view is changed if:
		// 1) Zoom extents in post is enabled for this event.
		// 2) Event dimension does not match current.
		// 3) The connected axis view manager asks for it.
		boolean changeAutoView = (evt.getTargetType().equals(RenderDataEvent.TargetType.POST) && mainAxis
				.isZoomExtentsInPost(evt.isAutoView()));

		// The dimension check runs only when the POST zoom rule did not apply, and the connected
		// view rule only when neither applied.
		if (!changeAutoView) {
			changeAutoView = tmpSceneDefinition.isDimensionChanged(evt.getSDim());

			if (!changeAutoView) {
				if (mainAxis.getConnectedAxisViewManager().isEnabled()) {
					// With a connected view manager, CLEAR, UPDATE and scenes that keep their view
					// never reset the camera.
					changeAutoView = (tmpSceneDefinition.keepsView() == false)
							&& evt.getEventType() != RenderDataEvent.EventType.CLEAR
							&& evt.getEventType() != RenderDataEvent.EventType.UPDATE;
				}
			}
		}

		if (changeAutoView) {
			// Reset the camera and zoom to extents.
			Canvas3dSettings canvasSettings = this.drawContext.getSettings();
			// The camera goes back to its default position, aimed at the origin, before
			// zoomToExtents fits the scene.
			canvasSettings.getCamera3d().setPosition(
					AxisViewActions.getDefaultCameraPosition(), new Position(0.0F, 0.0F, 0.0F),
					new Direction(0.0F, 0.0F, 1.0F));

			drawContext.zoomToExtents();
			mainAxis.markViewDirty();
		}

		// The context is marked dirty whether or not the view was reset.
		drawContext.markDirty();

		// Switch view to event axis view.
		if (evt.getTargetType() == RenderDataEvent.TargetType.POST
				&& !this.mainAxis.isMainGuiAxis() && evt.isPostOnlyView()) {
			// A POST-only event shown in a window other than the main axis clears that window's
			// connected view.
			this.mainAxis.getConnectedAxisViewManager().setConnectedView(null, false);
		}
	}

	/**
	 * The parameter hides the field of the same name; it is the scene to make current for this
	 * event.
	 */
	private void applyAxisViewEvent(AxisViewRenderDataEvent event,
			SceneType currentSceneType) {
		// Ensure the correct view is visible.
		this.makeSceneCurrent(currentSceneType);

		// Set the current Plot ID.
		if (event.getTargetType() == RenderDataEvent.TargetType.POST
				&& this.mainAxis.isMainGuiAxis()) {
			// Only the main GUI axis moves the GUI model to POST and takes the event's object ID
			// as the current plot ID.
			this.getDesktopWindow().getGuiModel().setGuiView(
					GuiViewType.POST);
			int tag = event.getObjectID();
			getDesktopWindow().getGuiModel().setCurrentPlotID(tag);
		}

		// Update the view actions depending on whether the axis is polar.
		if (mainAxis.isMainGuiAxis()) {
			// Log zoom actions are hidden for polar axes; the main axis and the other windows use
			// separate action classes.
			ViewAction.setLogZoomActionsVisible(mainAxis.getActionManager(),
					!this.drawContext.getSettings().GetAxisSetup().isPolar());
		} else {
			WindowViewAction.setLogZoomActionsVisible(
					mainAxis.getActionManager(),
					!this.drawContext.getSettings().GetAxisSetup().isPolar());
		}

		// The axis view is updated last, after the matching scene is current.
		mainAxis.updateView(event);
	}

	/**
	 * Applies the given server style data event to the current scene of the
	 * corresponding {@link com.zentaria.guimph.views.AxisView}.
	 * 
	 * @param evt the event to apply
	 */
	@Override
	public void handleStyleEvent(final StyleDataEvent evt) {

		// Apply event on event dispatcher thread.
		CsDisplay.getInstance().runInEventQueue(new EventQueueTask() {

			@Override
			public void run() {
				applyStyleEvent(evt);
			}
		});
	}

	/**
	 * Applies the given font settings and rerender.
	 * 
	 * @param familyName the name of the font family to set
	 * @param size the size of the font
	 */
	@Override
	public void handleFontEvent(final String familyName, final int size) {

		// Apply event on event dispatcher thread.
		CsDisplay.getInstance().runInEventQueue(new EventQueueTask() {

			@Override
			public void run() {
				applyFont(familyName, size);
				// Font events render at once instead of only marking the context dirty.
				drawContext.render();
			}
		});
	}

	/**
	 * Every text item of both the scene settings and the canvas settings gets the same family and
	 * size.
	 */
	private void applyFont(String familyName, int size) {
		for (SceneSettings.TextItem textItem : SceneSettings.TextItem.values()) {
			this.drawContext.getSceneSettings().setFont(textItem,
					familyName, size);
		}
		for (Canvas3dSettings.TextItem textItem : Canvas3dSettings.TextItem.values()) {
			this.drawContext.getSettings().setFont(textItem,
					familyName, size);
		}

	}

	private void applyStyleEvent(StyleDataEvent evt) {
		// Only use events sent to this axis view.
		if (!mainAxis.getTargetAxis().equals(evt.getTargetAxis())) {
			// Unlike render events, style events for other axes never open a window.
			return;
		}

		if (this.mainAxis.isLocked()) {
			return;
		}

		switch (evt.getStyleEventType()) {
		case POST:
			// Apply style to post.
			PostSceneDefinition postSceneDef = (PostSceneDefinition) this.sceneDefinitions
					.get(SceneType.POST);
			if (postSceneDef != null) {

				// Only the POST branch checks for a disposed canvas.
				if (drawContext.isCanvasDisposed()) {
					// Do not update if the canvas is disposed.
					return;
				}
				postSceneDef.applyStyle(evt, this.drawContext.getSettings().GetAxisSetup());
				drawContext.markDirty();
			}
			break;

		case SELECTION:
			// Selection styles go through StyleEventHandler whatever scene is current.
			StyleEventHandler.applyStyle(evt, this.drawContext, mainAxis);
			break;
		case MESH:
		case GEOM:
			// update geom style
			GeomSceneDefinition geomSceneDefinition = (GeomSceneDefinition) this.sceneDefinitions
					.get(SceneType.GEOM);
			// The context is marked dirty only when the GEOM scene reports that the style changed.
			if (geomSceneDefinition != null && geomSceneDefinition.applyStyle(evt)) {
				drawContext.markDirty();
			}
			break;
		}
	}

	/**
	 * This is the method that handles the gui events. The gui events
	 * are handled upon each scene type by forwarding the gui event to the
	 * corresponding {@link SceneDefinition}.
	 * 
	 * @param evt the gui event
	 */
	@Override
	public void handleGuiEvent(GuiEvent evt) {

		// Let global events change the current scene.
		switch (evt.getType()) {
		case GUIVIEWCHANGED:

			// GUI views other than DRAW, GEOM and POST leave the current scene as it is.
			switch (evt.getGuiView()) {
			case DRAW:
				this.makeSceneCurrent(SceneType.DRAW);
				break;

			case GEOM:
				this.makeSceneCurrent(SceneType.GEOM);
				break;

			case POST:
				this.makeSceneCurrent(SceneType.POST);
				break;
			}
			break;

		case HALTRENDERING:
			this.drawContext.haltRendering();
			break;
		case RESUMERENDERING:
			this.drawContext.resumeRendering(evt.renderIfDirty());
			break;
		case CURRENTGEOMCHANGED:
			if (this.currentSceneType != null) {
				SceneDefinition currentSceneDef = this.sceneDefinitions
						.get(this.currentSceneType);

				if (currentSceneDef != null) {
					if (evt.getGeomSequence() != null) {
						// The current scene takes the new space dimension only when the event
						// carries a geometry sequence.
						currentSceneDef.updateSDim(evt.getGeomSequence().getSDim());
					}
				}
			}
			break;
		}

		// Forward the event to the current scene.
		if (this.currentSceneType != null) {
			// makeSceneCurrent only ever stores registered types, so this lookup is never null;
			// after a view change the newly current scene gets the event.
			SceneDefinition currentSceneDef = this.sceneDefinitions
					.get(this.currentSceneType);

			currentSceneDef.handleGuiEvent(evt);
		}
	}

	public void suppressSelected() {
		// The GUI view has one value, so at most one of the DRAW and GEOM branches runs.
		if (this.desktopWindow.getGuiModel().getGuiView() == GuiViewType.DRAW) {

			if (!this.sceneDefinitions.containsKey(SceneType.DRAW)) {
				return;
			}

			DrawSceneDefinition sceneDef = (DrawSceneDefinition) this.sceneDefinitions
					.get(SceneType.DRAW);

			SelectionManager manager = this.desktopWindow
					.getSelectionManager();

			int level = desktopWindow.getGuiModel()
					.getDrawSelectionDimension();
			// A level of zero or more suppresses the selected entities of that dimension on each
			// draw object; a negative level suppresses whole objects, using the deselected object
			// IDs.
			if (level >= 0) {
				for (DrawObject object : manager.getDrawObjects()) {
					int[] selectedParts = object.getSelectedEntities(level);
					DrawSceneDefinition drawSceneDef = sceneDef;
					drawSceneDef.setSuppressed(object.getId(), level,
							selectedParts, true);
				}
			} else {
				int[] tags = manager.getDeselectedObjectIds();
				sceneDef.suppressObjects(tags);
			}
			drawContext.markDirty();
		}

		if (this.desktopWindow.getGuiModel().getGuiView() == GuiViewType.GEOM) {
			if (!this.sceneDefinitions.containsKey(SceneType.GEOM)) {
				return;
			}

			GeomSceneDefinition geomSceneDef = (GeomSceneDefinition) this.sceneDefinitions
					.get(SceneType.GEOM);
			int level = desktopWindow.getGuiModel()
					.getGeomSelectionDimension();
			// In GEOM, only the selection of the current draw object is suppressed.
			geomSceneDef.suppress(
					level,
					desktopWindow.getSelectionManager()
							.getCurrentDrawObject().getSelectedEntities(level));
			this.drawContext.markDirty();
		}

	}

	public void clearSuppressed() {
		if (this.desktopWindow.getGuiModel().getGuiView() == GuiViewType.DRAW) {
			if (!this.sceneDefinitions.containsKey(SceneType.DRAW)) {
				return;
			}
			DrawSceneDefinition sceneDefinition = (DrawSceneDefinition) this.sceneDefinitions
					.get(SceneType.DRAW);
			sceneDefinition.clearSuppressed();
			drawContext.markDirty();
		}

		if (this.desktopWindow.getGuiModel().getGuiView() == GuiViewType.GEOM) {
			if (!this.sceneDefinitions.containsKey(SceneType.GEOM)) {
				return;
			}
			GeomSceneDefinition geomSceneDefinition = (GeomSceneDefinition) this.sceneDefinitions
					.get(SceneType.GEOM);
			geomSceneDefinition.clearSuppressed();
			this.drawContext.markDirty();
		}

	}

	/**
	 * This follows suppressSelected but makes parts unpickable, and it renders at once instead of
	 * marking the context dirty.
	 */
	public void noPickSelected() {
		if (this.desktopWindow.getGuiModel().getGuiView() == GuiViewType.DRAW) {
			if (!this.sceneDefinitions.containsKey(SceneType.DRAW)) {
				return;
			}
			DrawSceneDefinition sceneDef = (DrawSceneDefinition) this.sceneDefinitions
					.get(SceneType.DRAW);

			SelectionManager manager = this.desktopWindow
					.getSelectionManager();

			int level = desktopWindow.getGuiModel()
					.getDrawSelectionDimension();
			if (level >= 0) {
				for (DrawObject object : manager.getDrawObjects()) {
					int[] selectedParts = object.getSelectedEntities(level);
					DrawSceneDefinition drawSceneDef = sceneDef;
					drawSceneDef.setUnpickableParts(object.getId(),
							level, selectedParts);
				}
			} else {
				int[] tags = manager.getDeselectedObjectIds();
				sceneDef.setUnpickable(tags);
			}
			drawContext.render();

		}

		if (this.desktopWindow.getGuiModel().getGuiView() == GuiViewType.GEOM) {
			if (!this.sceneDefinitions.containsKey(SceneType.GEOM)) {
				return;
			}
			GeomSceneDefinition geomSceneDef = (GeomSceneDefinition) this.sceneDefinitions
					.get(SceneType.GEOM);
			int level = desktopWindow.getGuiModel()
					.getGeomSelectionDimension();
			geomSceneDef.setUnpickable(
					level,
					desktopWindow.getSelectionManager()
							.getCurrentDrawObject().getSelectedEntities(level));
			drawContext.render();
		}

	}

	/**
	 * Unpickable parts are cleared only for the scene of the active GUI view, and the change is
	 * rendered at once.
	 */
	public void clearNoPick() {
		if (this.desktopWindow.getGuiModel().getGuiView() == GuiViewType.DRAW) {
			if (!this.sceneDefinitions.containsKey(SceneType.DRAW)) {
				return;
			}
			DrawSceneDefinition sceneDefinition = (DrawSceneDefinition) this.sceneDefinitions
					.get(SceneType.DRAW);
			sceneDefinition.clearUnpickable();
			drawContext.render();
		}

		if (this.desktopWindow.getGuiModel().getGuiView() == GuiViewType.GEOM) {
			if (!this.sceneDefinitions.containsKey(SceneType.GEOM)) {
				return;
			}
			GeomSceneDefinition geomSceneDefinition = (GeomSceneDefinition) this.sceneDefinitions
					.get(SceneType.GEOM);
			geomSceneDefinition.clearUnpickable();
			this.drawContext.render();
		}

	}

}
