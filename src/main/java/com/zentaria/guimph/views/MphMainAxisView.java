/*
 * Implements the main 3D/2D graphics axis view of the desktop window: it creates a ViewRenderer
 * and a DesktopSceneRenderer over the canvas context and builds the canvas context menu from
 * action-contributor plugins. It listens to model font and color-theme attributes and to additions
 * to the model's view list, and to GUI events from the desktop, so that text is re-rendered,
 * colors are refreshed and each view's "forcenoviewscaling" flag follows whether the GUI is in
 * DRAWSKETCH mode. While the view reports busy it switches a long list of selection, hide, view
 * and export actions off, and on again (or back to a recomputed state) afterwards. Most renderer
 * operations run only for the main GUI axis and cast the renderer to the ViewRenderer made in
 * createMainRenderer. addListeners and removeListeners must be paired, since both pass the same
 * handler instances held in fields.
 */
package com.zentaria.guimph.views;

import com.zentaria.gui.ActionContributor;
import com.zentaria.gui.CsApplication;
import com.zentaria.guigraphics.GraphicsPickContext;
import com.zentaria.guimph.events.GuiEvent;
import com.zentaria.guimph.events.IGuiEventListener;
import com.zentaria.guigraphics.renderer.AxisViewManager;
import com.zentaria.guigraphics.renderer.GraphicsRenderer;
import com.zentaria.guigraphics.renderer.SceneRenderer;
import com.zentaria.guigraphics.views.MainAxisView;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.MphToolBarManager;
import com.zentaria.guimph.ViewHelper;
import com.zentaria.guimph.actions.DontShowHiddenArrowAction;
import com.zentaria.guimph.actions.DrawSketchCanvasAction;
import com.zentaria.guimph.actions.FileAction;
import com.zentaria.guimph.actions.GuiEnablementControl;
import com.zentaria.guimph.actions.HideAction;
import com.zentaria.guimph.actions.HideSettingsAction;
import com.zentaria.guimph.actions.MphSelectArrowAction;
import com.zentaria.guimph.actions.PreSelectAction;
import com.zentaria.guimph.actions.SelectAction;
import com.zentaria.guimph.actions.SelectBoxAction;
import com.zentaria.guimph.actions.SelectBoxSettingsAction;
import com.zentaria.guimph.actions.ViewAction;
import com.zentaria.guimph.actions.ZoomAction;
import com.zentaria.guimph.renderer.DesktopSceneRenderer;
import com.zentaria.guimph.renderer.ViewRenderer;
import com.zentaria.guimph.util.DesktopWindowUtil;
import com.zentaria.model.data.events.NODE_EVENT_TYPES;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.View;
import com.zentaria.model.edit.util.GuiInfo;
import com.zentaria.model.util.ApplicationUtil;
import com.zentaria.model.util.EventManagerWrapper;
import com.zentaria.model.util.EventWrapper;
import com.zentaria.model.util.MetaModelUtil;
import com.zentaria.model.util.NonEntityModelEventHandler;
import com.zentaria.model.util.RenderDataEventManager;
import com.zentaria.renderer.interfaces.IMouseActionDataHandlerFactory;
import com.zentaria.renderer.server.graphics3d.ExportResult;
import com.zentaria.systemutils.SystemUtil;
import com.zentaria.util.classes.FontSpec;
import com.zentaria.util.methods.PluginUtil;
import com.zentaria.widgets.CsCanvas3d;
import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.actions.CsActionInfo;
import com.zentaria.widgets.actions.CsActionManager;
import com.zentaria.widgets.menus.CsMenuItemContainer;
import com.zentaria.widgets.menus.CsMenuManager;
import com.zentaria.widgets.menus.CsMenuModifier;
import com.zentaria.widgets.menus.CsToolBarManager;
import com.zentaria.widgets.recorder.RecorderMenuRefreshCommand;

import java.util.Iterator;
import java.util.Locale;

/**
 * Adds the desktop-specific renderers, model and GUI event handling, context menu and busy-state
 * action handling on top of the generic main axis view.
 */
public class MphMainAxisView extends MainAxisView implements IGuiEventListener {

	/**
	 * Per-view font override; while null, getFontFamily and getFontSize fall back to the model's
	 * font and then to fixed defaults.
	 */
	private FontSpec customFont = null;
	
	/**
	 * Held as a field so the same handler instance is passed when registering in addListeners and
	 * when unregistering in removeListeners.
	 */
	private FontColorEventHandler fontColorEventHandler = new FontColorEventHandler();
	private ViewAddedEventHandler viewAddedEventHandler = new ViewAddedEventHandler();
	
	public MphMainAxisView(String tag, String title, GraphicsPickContext pickContext, CsActionManager actionManager, CsToolBarManager toolbarManager, RenderDataEventManager rdem) {
		super(tag, title, pickContext, actionManager, toolbarManager, rdem);
	}
	
	public MphMainAxisView(String projectTag, GraphicsPickContext pickContext, CsActionManager actionManager, CsToolBarManager toolbarManager, boolean newAxisView, RenderDataEventManager rdem) {
		super(projectTag, pickContext, actionManager, toolbarManager, newAxisView, rdem);
	}
	
	/**
	 * Casts the base desktop, so this fails with a ClassCastException if the view is hosted by any
	 * other desktop type.
	 */
	protected MphDesktopWindow getMphDesktopWindow() {
		return (MphDesktopWindow) this.getDesktop();
	}
	
	protected IMouseActionDataHandlerFactory getMouseActionFactory() {
		return this.getMphDesktopWindow().getMouseActionHandlerFactory();
	}
	
	/**
	 * Registered as a camera listener on the canvas context; the casts of renderer to ViewRenderer
	 * throughout this class depend on this method producing that type.
	 */
	protected GraphicsRenderer createMainRenderer() {
		ViewRenderer ren = new ViewRenderer(this, this.canvas.getContext3d());
		this.canvas.getContext3d().addCameraListener(ren);
		return ren;
	}
	
	protected SceneRenderer createSceneRenderer() {
		DesktopSceneRenderer ren = new DesktopSceneRenderer(this, this.pickContext, this.canvas.getContext3d());
		return ren;
	}
	
	protected AxisViewManager getGraphicsAxisViewManager() {
		MphDesktopWindow mphDesktop = this.getMphDesktopWindow();
		AxisViewManager viewManager = mphDesktop.getGraphicsWindowManager().getAxisViewManager();
		return viewManager;
	}
	
	/**
	 * Runs the base registrations first, then subscribes to three model attributes and to child
	 * additions on the model's view list; the tags given here are the exact strings
	 * FontColorEventHandler compares against.
	 */
	@Override
	protected void addListeners() {
		super.addListeners();
		MphDesktopWindow desktopWindow = this.getMphDesktopWindow();
		Model model = desktopWindow.getModel();
		EventManagerWrapper emw = new EventManagerWrapper(model);
		emw.addAttributeQueuedEventHandler(model, "fontFamily", this.fontColorEventHandler, "fontfamily", MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
		emw.addAttributeQueuedEventHandler(model, "fontSize", this.fontColorEventHandler, "fontsize", MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
		emw.addAttributeQueuedEventHandler(model, "colorTheme", this.fontColorEventHandler, "colortheme", MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
		
		emw.addListQueuedEventHandler(model.view(), "viewAdded", this.viewAddedEventHandler, NODE_EVENT_TYPES.ADDCHILD, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
		
		// Lets handleGuiEvent receive GUI view type changes from the desktop.
		desktopWindow.getGuiEventManager().addListener(this);
	}
	
	@Override
	public void removeListeners() {
		// The GUI listener is removed unconditionally, while the model handlers are removed only
		// when a model is still attached; with no model there is nothing to unsubscribe from.
		super.removeListeners();
		this.getMphDesktopWindow().getGuiEventManager().removeListener(this);
		Model model = this.getMphDesktopWindow().getModel();
		if (model != null) {
			EventManagerWrapper emw = new EventManagerWrapper(model);
			emw.removeAttributeQueuedEventHandler(model, "fontFamily", this.fontColorEventHandler, "fontfamily", MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
			emw.removeAttributeQueuedEventHandler(model, "fontSize", this.fontColorEventHandler, "fontsize", MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
			emw.removeAttributeQueuedEventHandler(model, "colorTheme", this.fontColorEventHandler, "colortheme", MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
			
			emw.removeListQueuedEventHandler(model.view(), "viewAdded", this.viewAddedEventHandler, NODE_EVENT_TYPES.ADDCHILD, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
		}
	}
	
	/**
	 * Brings a newly added view in line with the current GUI view type: the flag is true in
	 * DRAWSKETCH mode and false otherwise. For example, a 2D view added while sketching whose axis
	 * flag is false gets its axis flag set to true; a 3D view gets its camera flag set instead,
	 * and views of any other dimension are left alone.
	 */
	private class ViewAddedEventHandler extends NonEntityModelEventHandler {
		
		protected void handleEvent(EventWrapper event) {
			View view = (View) event.getObject();
			
			int sdim = view.getSDim();
			GuiInfo.GuiViewType currentViewType = MphMainAxisView.this.getMphDesktopWindow().getGuiViewType();
			boolean isSketch = (currentViewType == GuiInfo.GuiViewType.DRAWSKETCH);
			
			// The property is written only when it differs from the wanted value, so an already
			// matching view causes no change; returning here skips the 3D test.
			if ((sdim == 2) && (view.axis().getBoolean("forcenoviewscaling") != isSketch)) {
				view.axis().safeSetLocalProperty("forcenoviewscaling", isSketch);
				return;
			}
			if ((sdim == 3) && (view.camera().getBoolean("forcenoviewscaling") != isSketch)) {
				view.camera().safeSetLocalProperty("forcenoviewscaling", isSketch);
			}
		}
		
	}
	
	/**
	 * Both font attributes lead to the same fontChanged call, the theme leads to a color refresh,
	 * and any other tag is ignored.
	 */
	private class FontColorEventHandler extends NonEntityModelEventHandler {
		
		protected void handleEvent(EventWrapper event) {
			String tag = event.getTag();
			if ("fontFamily".equals(tag) || "fontSize".equals(tag)) {
				MphMainAxisView.this.fontChanged();
			} else if ("colorTheme".equals(tag)) {
				MphMainAxisView.this.refreshColors();
			}
		}
		
	}
	
	
	/**
	 * Applies the same rule as ViewAddedEventHandler to every view already in the model whenever
	 * the GUI view type changes; all other event types are ignored.
	 */
	@Override
	public void handleGuiEvent(GuiEvent guiEvent) {
		GuiEvent.Type type = guiEvent.getType();
		
		switch (type) {
		case GUIVIEWCHANGED:
			GuiInfo.GuiViewType guiView = guiEvent.getGuiView();
			boolean isSketch = guiView == GuiInfo.GuiViewType.DRAWSKETCH;			
			Model model = this.getMphDesktopWindow().getModel();
			
			// The raw iterator needs the cast to View below; a 2D view updates only its axis flag
			// and a 3D view only its camera flag.
			for (Iterator it = model.view().iterator(); it.hasNext(); ) {
				View view = (View) it.next();
				
				int sdim = view.getSDim();
				if ((sdim == 2) && (view.axis().getBoolean("forcenoviewscaling") != isSketch)) {
					view.axis().safeSetLocalProperty("forcenoviewscaling", isSketch);
					continue;
				}
				if ((sdim == 3) && (view.camera().getBoolean("forcenoviewscaling") != isSketch)) {
					view.camera().safeSetLocalProperty("forcenoviewscaling", isSketch);
					continue;
				}
			}
			
			return;

		default:
			return;
		}
	}
	
	
	
	/**
	 * Builds the context menu only for the main GUI axis of a desktop window of this type, and
	 * does nothing otherwise.
	 */
	protected void addCanvasMenus(CsCanvas3d canvas3d) {
		final MphDesktopWindow mphDesktopWindow = this.getMphDesktopWindow();
		
		if (mphDesktopWindow == null) {
			return;
		}
		
		if (!this.isMainGuiAxis()) {
			return;
		}
		
		final CsActionManager actionManager = this.desktopWindow.getActionManager();
		
		canvas3d.setActionManager(actionManager);
		
		// The plugin array is looked up once here and the anonymous modifier captures it, so every
		// menu rebuild reuses the same contributors.
		final ActionContributor[] plugins = (ActionContributor[]) PluginUtil.getPlugins("com.zentaria.gui.actioncontributor", ActionContributor.class);
		
		final CsMenuManager menuManager = new CsMenuManager();
		
		CsMenuModifier menuModifier = new CsMenuModifier() {
			// Rebuilds the menu from scratch each time: old submenus and items are removed, then
			// one section per ConTextMenuSection value (for example "selection" and "physics") is
			// added under the container's tag, and each plugin appends its items in array order.
			protected void updateMenu(CsMenuItemContainer container) {
				
				menuManager.removeChildContainers(container);
				container.clearItems();
				
				String rootPath = container.getTag();
				for (ConTextMenuSection section : ConTextMenuSection.values()) {
					menuManager.addSection(section.getLowerCaseName(), rootPath);
				}
				
				for (int i=0;i<plugins.length;i++) {
					plugins[i].addGraphicsMenuItems(menuManager, container, mphDesktopWindow);
				}
			}
	    	
			// Marks the menu's commands as graphics recordings.
			protected RecorderMenuRefreshCommand.RecordingType getRecordingType() {
		    	return RecorderMenuRefreshCommand.RecordingType.GRAPHICS;
			}
		};
		
		menuModifier.setActionManager(actionManager);
		// The modifier is attached to this menu so that updateMenu repopulates it, and the
		// finished manager becomes the canvas context menu.
		menuManager.addMenu("maingraphicsmenu", "#Graphics menu", null, null, 10, true, menuModifier);
		canvas3d.setContextMenuManager(menuManager);
	}
	
	public CsMenuManager getCanvasMenuManager() {
		CsCanvas3d canvas = getCanvas();
		CsMenuManager contextualMenuManger = canvas.getContextMenuManager();
		return contextualMenuManger;
	}
	
	/**
	 * After the base handling, and only in RWT mode, a successful export to a queued file is sent
	 * to the client through the currently active desktop, which is not necessarily this view's own
	 * desktop.
	 */
	@Override
	public void processExportResults(ExportResult result, String exportType) {
		super.processExportResults(result, exportType);
		
		boolean isRwt = SystemUtil.isRWT();
		if ((isRwt) && (result.getSuccess())) {
			String fileName = result.getFilename();
			if (ApplicationUtil.isQueuedExport(fileName)) {
				DesktopWindowUtil.downloadFileToClient((MphDesktopWindow)CsApplication.getInstance().getActiveDesktop(), fileName, "");
			}
		}
	}
	
	/**
	 * When busy is true every listed action is disabled; when it is false most are re-enabled, but
	 * select, preselect and select-box actions instead recompute their own state.
	 * isRecordingEnabled decides between setEnabled and setEnabledNoRecord, and actions not
	 * registered with the manager are skipped.
	 */
	@Override
	public void doOnShowBusy(boolean busy, boolean addToRecording) {
		boolean applyRecording = this.isRecordingEnabled();
		
		CsActionManager actionManger = this.getActionManager();
		
		for (SelectAction.Type type : SelectAction.Type.values()) {
			// Select actions are looked up by CsActionInfo, while the arrow actions below are
			// looked up by their plain string tag.
			if (actionManger.hasAction(new CsActionInfo(type.getName()))) {
				SelectAction action = (SelectAction) actionManger.getAction(new CsActionInfo(type.getName()));
				
				if (busy) {
					if (applyRecording) {
						action.setEnabled(false);
					} else {
						action.setEnabledNoRecord(false);
					}
				} else {
					action.updateState();
				}
			}
			
			// Each select type has a matching arrow action, and it is simply enabled or disabled
			// with no state recomputation.
			String id = MphSelectArrowAction.getArrowTag(type);
			if (actionManger.hasAction(id)) {
				CsAction action = actionManger.getAction(id);
				if (applyRecording) {
					action.setEnabled(!busy);
				} else {
					action.setEnabledNoRecord(!busy);
				}
			}
		}
		
		// Only the select-all and clear-selection sketch commands take part in the busy state.
		for (DrawSketchCanvasAction.Type type : new DrawSketchCanvasAction.Type[] {
				DrawSketchCanvasAction.Type.SELECTALL,
				DrawSketchCanvasAction.Type.SELECTCLEAR }) {
			if (actionManger.hasAction(new CsActionInfo(type.getCommandName()))) {
				CsAction action = actionManger.getAction(new CsActionInfo(type.getCommandName()));
				if (applyRecording) {
					action.setEnabled(!busy);
				} else {
					action.setEnabledNoRecord(!busy);
				}
			}
		}
		
		// Inside the busy branch !busy is always false, so these preselect actions are disabled,
		// as in the other groups.
		for (PreSelectAction.Type type : PreSelectAction.Type.values()) {
			if (actionManger.hasAction(type.getPreselectName())) {
				PreSelectAction action = (PreSelectAction) actionManger.getAction(type.getPreselectName());
				
				if (busy) {
					if (applyRecording) {
						action.setEnabled(!busy);
					} else {
						action.setEnabledNoRecord(!busy);
					}
				} else {
					action.updateEnabledState();
				}
			}
		}
		
		// On leaving busy mode the subclass hook updateSelectBoxAction decides the new state.
		for (SelectBoxAction.Type type : SelectBoxAction.Type.values()) {
			if (actionManger.hasAction(new CsActionInfo(type.getKey()))) {
				SelectBoxAction action = (SelectBoxAction) actionManger.getAction(new CsActionInfo(type.getKey()));
				if (busy) {
					if (applyRecording) {
						action.setEnabled(false);
					} else {
						action.setEnabledNoRecord(false);
					}
				} else {
					this.updateSelectBoxAction(action, applyRecording);
				}
			}
		}
		
		for (SelectBoxSettingsAction.Type type : SelectBoxSettingsAction.Type.values()) {
			if (actionManger.hasAction(new CsActionInfo(type.getKey()))) {
				CsAction action = actionManger.getAction(new CsActionInfo(type.getKey()));
				
				if (applyRecording) {
					action.setEnabled(!busy);
				} else {
					action.setEnabledNoRecord(!busy);
				}
			}
		}

		// An action that implements GuiEnablementControl and is currently not visible is skipped
		// in both directions, so the busy toggle never changes hidden actions.
		for (HideAction.Type type : HideAction.Type.values()) {
			if (actionManger.hasAction(new CsActionInfo(type.getKey()))) {
				CsAction action = actionManger.getAction(new CsActionInfo(type.getKey()));
				
				if (action instanceof GuiEnablementControl) {
					GuiEnablementControl gGuiEnablementControl = (GuiEnablementControl)action;
					
					if (!gGuiEnablementControl.isVisible()) {
						continue;
					}
				}
				
				if (applyRecording) {
					action.setEnabled(!busy);
				} else {
					action.setEnabledNoRecord(!busy);
				}
			}
		}
		

		for (HideSettingsAction.Type type : HideSettingsAction.Type.values()) {
			if (actionManger.hasAction(new CsActionInfo(type.lowerCaseName()))) {
				CsAction action = actionManger.getAction(new CsActionInfo(type.lowerCaseName()));
				
				if (action instanceof GuiEnablementControl) {
					GuiEnablementControl gGuiEnablementControl = (GuiEnablementControl)action;
					
					if (!gGuiEnablementControl.isVisible()) {
						continue;
					}
				}
				
				if (applyRecording) {
					action.setEnabled(!busy);
				} else {
					action.setEnabledNoRecord(!busy);
				}
			}
		}
		
		
		
		String actionId = DontShowHiddenArrowAction.ID;
		if (actionManger.hasAction(new CsActionInfo(actionId))) {
			CsAction action = actionManger.getAction(actionId);
			
			// The same visibility rule written as one test: actions without GuiEnablementControl
			// are always toggled.
			if (!(action instanceof GuiEnablementControl) || ((GuiEnablementControl) action).isVisible()) {
				if (applyRecording) {
					action.setEnabled(!busy);
				} else {
					action.setEnabledNoRecord(!busy);
				}
			}
		}

		
		// Only the panel view types are affected, not every ViewAction type.
		for (ViewAction.Type type : ViewAction.getPanelTypes()) {
			if (actionManger.hasAction(new CsActionInfo(type.getKey()))) {
				CsAction action = actionManger.getAction(new CsActionInfo(type.getKey()));
				
				if (action instanceof GuiEnablementControl) {
					GuiEnablementControl gGuiEnablementControl = (GuiEnablementControl)action;
					
					if (!gGuiEnablementControl.isVisible()) {
						continue;
					}
				}
				
				if (applyRecording) {
					action.setEnabled(!busy);
				} else {
					action.setEnabledNoRecord(!busy);
				}
			}
		}

		
		// Single actions with fixed keys follow, each toggled only if registered.
		if (actionManger.hasAction("imagefrompreset")) {
			CsAction action = actionManger.getAction("imagefrompreset");
			if (applyRecording) {
				action.setEnabled(!busy);
			} else {
				action.setEnabledNoRecord(!busy);
			}
		}
		
		if (actionManger.hasAction(new CsActionInfo("colorsmenu"))) {
			CsAction action = actionManger.getAction(new CsActionInfo("colorsmenu"));
			if (applyRecording) {
				action.setEnabled(!busy);
			} else {
				action.setEnabledNoRecord(!busy);
			}
		}
		
		if (actionManger.hasAction(new CsActionInfo("suppress_highlight"))) {
			CsAction action = actionManger.getAction(new CsActionInfo("suppress_highlight"));
			if (applyRecording) {
				action.setEnabled(!busy);
			} else {
				action.setEnabledNoRecord(!busy);
			}
		}
		
		if (actionManger.hasAction(new CsActionInfo(FileAction.Type.PRINT.getActionName()))) {
			CsAction action = actionManger.getAction(new CsActionInfo(FileAction.Type.PRINT.getActionName()));
			if (applyRecording) {
				action.setEnabled(!busy);
			} else {
				action.setEnabledNoRecord(!busy);
			}
		}
		
		if (actionManger.hasAction(new CsActionInfo(ZoomAction.Type.ZOOMKEEPENABLED.getLowerCaseName()))) {
			CsAction action = actionManger.getAction(new CsActionInfo(ZoomAction.Type.ZOOMKEEPENABLED.getLowerCaseName()));
			if (applyRecording) {
				action.setEnabled(!busy);
			} else {
				action.setEnabledNoRecord(!busy);
			}
		}
		
		
		// Legend actions are handled last, through the overridable method below.
		this.setLegendActionsEnabled(busy);
	}
	
	/**
	 * Default hook ignores applyRecording and lets the action work out its enabled state from its
	 * sequence.
	 */
	protected void updateSelectBoxAction(SelectBoxAction action, boolean applyRecording) {
		action.updateSequenceState();
	}
	
	/**
	 * Disables the two legend actions when busy and enables them otherwise, reading the recording
	 * flag itself rather than taking it from the caller.
	 */
	protected void setLegendActionsEnabled(boolean busy) {
		boolean applyRecording = this.isRecordingEnabled();
		
		CsActionManager actionManger = this.getActionManager();
		String[] ids = {
				"showlegends", 
				"showplotgrouplegends" };
		for (String id : ids) {
			CsActionInfo actionInfo = new CsActionInfo(id);
			if (actionManger.hasAction(actionInfo)) {
				CsAction action = actionManger.getAction(actionInfo);
				if (applyRecording) {
					action.setEnabled(!busy);
				} else {
					action.setEnabledNoRecord(!busy);
				}
			}
		}
	}
	
	/**
	 * Returns true here, so by default every enablement change goes through the recording setters.
	 */
	protected boolean isRecordingEnabled() {
		return true;
	}
	
	/**
	 * The new-view flag is cleared before the refresh, so a second call does nothing until the
	 * renderer marks a new view again.
	 */
	public void initNewViewFromCanvas() {
		if (isMainGuiAxis()) {
			ViewRenderer ren = (ViewRenderer) super.renderer;
			if (ren.isNewView()) {
				ren.clearNewFlag();
				ren.refreshCurrentView();
			}
		}
	}
	
	/**
	 * The flag is cleared only while the scene graph is idle; during a busy update it is kept so
	 * initNewViewFromCanvas or refreshRendererView still see the view as new.
	 */
	@Override
	public void storeViewSettings() {
		if (isMainGuiAxis()) {
			if (!getSceneGraphManager().isBusy()) {
				ViewRenderer ren = (ViewRenderer) super.renderer;
				ren.clearNewFlag();
			}
		}
	}
	
	
	@Override
	public void goToView(String target, boolean updateSettings) {
		// Outside the ZENTARIA desktop the renderer is not switched directly. Only when the target
		// tag exists in the model is a GUI update requested. Inside the desktop the renderer
		// switches to the target and the view is refreshed.
		if (!this.desktopWindow.isZentariaDesktop()) {
			MphDesktopWindow mphDesktopWindow = (MphDesktopWindow) this.desktopWindow;
			Model agm = mphDesktopWindow.getModel();
			
			// The tag is checked before the lookup, and a matching view only triggers a GUI update
			// request, not a direct switch.
			boolean containsTarget = agm.view().hasTag(target);
			if (containsTarget) {
				View newView = agm.view(target);
				if (newView != null) {
					mphDesktopWindow.getGuiUpdateManager().requestUpdate();
				}
			}
			
		} else {
			super.renderer.goToView(target, updateSettings);
			this.refreshView();
		}
	}
	
	/**
	 * Unlike initNewViewFromCanvas, this resets a new view without clearing its new flag.
	 */
	protected void refreshRendererView() {
		if (!this.isMainGuiAxis()) {
			return;
		}
		
		ViewRenderer rend = (ViewRenderer) super.renderer;
		if (rend.isNewView()) {
			rend.resetCurrentView();
		}
	}
	
	/**
	 * Records the canvas view for every GUI view type except POST, and only on the main GUI axis.
	 */
	protected void recordGuiViewChange(GuiInfo.GuiViewType guiView) {
		if (!GuiInfo.GuiViewType.POST.equals(guiView)) {
			if (this.isMainGuiAxis()) {
				ViewHelper.recordCanvasView(this.getWidgetRecorder());
			}
		}
	}
	
	/**
	 * Suspends renderer updates; unmute is the matching resume.
	 */
	public void mute() {
		if (this.isMainGuiAxis()) {
			((ViewRenderer) super.renderer).suspend();
		}
	}
	
	public void unmute() {
		if (this.isMainGuiAxis()) {
			((ViewRenderer) super.renderer).resume();
		}
	}
	
	/**
	 * Differs from updateCanvasView only in passing true rather than false to updateCurrentView.
	 */
	public void applyCanvasView() {
		if (this.isMainGuiAxis()) {
			((ViewRenderer) super.renderer).updateCurrentView(true);
		}
	}
	
	public void updateCanvasView() {
		if (this.isMainGuiAxis()) {
			((ViewRenderer) super.renderer).updateCurrentView(false);
		}
	}
	
	public void updateViewFromModel() {
		if (this.isMainGuiAxis()) {
			((ViewRenderer) super.renderer).resetCurrentView();
		}
	}
	
	/**
	 * Unlike its neighbours this is not limited to the main GUI axis, so it relies on the renderer
	 * being a ViewRenderer for any axis.
	 */
	public void resetViewToDefault(View v) {
		((ViewRenderer) super.renderer).enforceSingleCurrent(v);
	}
	
	/**
	 * After the base state change, the main axis marks its renderer as the globally current one.
	 */
	@Override
	protected void setSelectedState(int newSelectedState, boolean immediateExecution) {
		super.setSelectedState(newSelectedState, immediateExecution);
		if (this.isMainGuiAxis()) {
			GraphicsRenderer ren = this.renderer;
			ViewRenderer viewRen = (ViewRenderer) ren;
			viewRen.markGlobalCurrent();
		}
	}
	
	/**
	 * Lookup order is the custom font, then the model's font family, then "automatic" when there
	 * is no desktop window.
	 */
	public String getFontFamily() {
		if (this.customFont != null) {
			return this.customFont.getFamily();
		}
		if (this.getMphDesktopWindow() != null) {
			return this.getMphDesktopWindow().getModel().fontFamily();
		}
		return "automatic";
	}
	
	/**
	 * Same order as getFontFamily, with FontSpec's default size as the last fallback.
	 */
	public int getFontSize() {
		if (this.customFont != null) {
			return this.customFont.getSize();
		}
		if (this.getMphDesktopWindow() != null) {
			return this.getMphDesktopWindow().getModel().fontSize();
		}
		return FontSpec.getDefaultSize();
	}
	
	/**
	 * Notifies only when a custom font was set, so clearing an absent override triggers no
	 * re-render.
	 */
	public void resetFont() {
		if (this.customFont != null) {
			this.customFont = null;
			this.fontChanged();
		}
	}
	
	/**
	 * Always replaces the override and notifies, even if family and size are unchanged.
	 */
	public void setUserFont(String family, int size) {
		this.customFont = new FontSpec(family, size);
		this.fontChanged();
	}
	
	@Override
	public String[] getToolBarStack() {
		// The main axis shows every graphics toolbar key; other axes keep the base stack.
		if (this.isMainGuiAxis()) {
			return MphToolBarManager.GraphicsToolbar.getAllKeys();
		} else {
			return super.getToolBarStack();
		}
	}
	
	
	/**
	 * Section ids for the context menu, added in declaration order, SELECTION before PHYSICS.
	 */
	public static enum ConTextMenuSection {
		SELECTION,
		PHYSICS;
		
		/**
		 * Lower-casing with Locale.ENGLISH keeps ids such as "selection" independent of the
		 * default locale.
		 */
		public String getLowerCaseName() {
			return name().toLowerCase(Locale.ENGLISH);
		}
	}
	
	
}
