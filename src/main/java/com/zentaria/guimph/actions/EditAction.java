/*
 * Runs five edit commands, picked by the Type given at construction: select all, clear selection,
 * undo, redo and copying a view image to the clipboard. doAction dispatches on that type. Undo and
 * redo run the window's command stack while model events are queued and graphics updates are
 * blocked. Around that run, WindowStateSnapshot records each open window's context beforehand and
 * restores or refreshes it afterwards. The UNDO action registers an UndoRedoListener that switches
 * both undo and redo on or off as the stack changes, and suppressUpdate, shared by undoRedo and
 * applyUpdateState, keeps the graphics snapshot from being applied twice.
 */
package com.zentaria.guimph.actions;

import com.zentaria.application.util.EntityLookup;
import com.zentaria.gui.CsApplication;
import com.zentaria.gui.DesktopWindow;
import com.zentaria.gui.PerspectiveManager;
import com.zentaria.gui.WindowManager;
import com.zentaria.gui.views.AbstractView;
import com.zentaria.graphics.ImageSize;
import com.zentaria.guigraphics.GraphicsWindow;
import com.zentaria.guigraphics.selection.SelectionModel;
import com.zentaria.guigraphics.views.MainAxisView;
import com.zentaria.guimph.GraphicsUpdateHandler;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.SettingsViewController;
import com.zentaria.guimph.ViewHelper;
import com.zentaria.guimph.prop.UndoRedoHelper;
import com.zentaria.guimph.util.GuiModelUtil;
import com.zentaria.model.data.EventManager;
import com.zentaria.model.data.IUndoRedoStackListener;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.dbimodel.application.AppBuilderFeature;
import com.zentaria.model.edit.util.ContextInfo;
import com.zentaria.model.edit.util.GuiInfo;
import com.zentaria.model.edit.util.IFeatureDataProvider;
import com.zentaria.model.featuredata.LocalSelectionPrimFeatureData;
import com.zentaria.model.operations.operationID.AppOperationID;
import com.zentaria.model.util.ModelEntityUtil;
import com.zentaria.nativeutil.preferences.Preferences;
import com.zentaria.renderer.server.canvas.DrawSketchActionType;
import com.zentaria.systemutils.SystemUtil;
import com.zentaria.util.classes.LibraryFileService;
import com.zentaria.util.classes.UndoType;
import com.zentaria.util.interfaces.FileTypes;
import com.zentaria.widgets.CsClipBoard;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.ICsModelContext;
import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.actions.CsActionInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;

public class EditAction extends MphBaseAction
{

	public static enum Type
	{
		/**
		 * Each constant holds a text key, an icon file name and one or more keyboard accelerators.
		 * DESELECTALL adds a Mac-only ACCEL+SHIFT+A binding, and REDO pairs a Mac-only
		 * ACCEL+SHIFT+Z with ACCEL+Y. The accelerators of SELECTALL, DESELECTALL and COPY also
		 * name "canvasview".
		 */
		SELECTALL("Select_all", "selectall.png", new KeyboardAccelerator(SystemUtil.Platform.ALL, "ACCEL+A", "canvasview", true, null)), DESELECTALL(
				"Clear_selection",
				"deselectall.png",
				new KeyboardAccelerator(SystemUtil.Platform.ALL, "ACCEL+D", "canvasview", true, null),
				new KeyboardAccelerator(SystemUtil.Platform.MAC, "ACCEL+SHIFT+A", "canvasview", true, null)), UNDO("Undo", "undo.png", new KeyboardAccelerator("ACCEL+Z")), COPY(
				"Copy",
				"copy.png",
				new KeyboardAccelerator("ACCEL+C", "canvasview", true)), REDO("Redo", "redo.png", new KeyboardAccelerator(SystemUtil.Platform.MAC, "ACCEL+SHIFT+Z"), new KeyboardAccelerator("ACCEL+Y"));

		private String text;

		private String icon;

		private KeyboardAccelerator[] keyboardAccelerators;

		private Type(final String text, final String icon, final KeyboardAccelerator... keyboardAccelerators)
		{
			this.text = text;
			this.icon = icon;
			this.keyboardAccelerators = keyboardAccelerators;
		}

		/**
		 * Lower-cases the constant name with Locale.ENGLISH, so "SELECTALL" becomes "selectall"
		 * whatever the default locale is. The result is the action id passed to the base
		 * constructor and the key UndoRedoListener uses to look up the undo and redo actions.
		 */
		public String getKey()
		{
			return this.toString().toLowerCase(Locale.ENGLISH);
		}

		public String getText()
		{
			return this.text;
		}

		public String getIcon()
		{
			return this.icon;
		}

		public KeyboardAccelerator[] getKeyboardAccelerators()
		{
			return this.keyboardAccelerators;
		}
	}

	/**
	 * Set to true by undoRedo right after it applies its own snapshot, and read by
	 * applyUpdateState. undoRedo clears it again at the start of each run.
	 */
	private boolean suppressUpdate;

	/** see {@link Type} */
	protected Type type;

	/**
	 * Only the UNDO action creates this, in initialize. dispose removes it from the command stack
	 * and drops it.
	 */
	private EditAction.UndoRedoListener undoListener;

	public EditAction(final Type type)
	{
		this(type, type.keyboardAccelerators);
	}

	/**
	 * Lets subclasses pass accelerators other than the type's own. The icon is built only when the
	 * type names one.
	 */
	protected EditAction(final Type type, final KeyboardAccelerator... keyboardAccelerators)
	{
		super(type.getKey(),
				ActionType.NORMAL,
				type.text,
				type.icon == null ? null : new CsIcon(type.icon),
				type.text,
				keyboardAccelerators);
		this.type = type;
	}

	@Override
	protected void doAction()
	{
		switch (this.type)
		{
		case SELECTALL:
			this.changeSelection(true);
			break;
		case DESELECTALL:
			this.changeSelection(false);
			break;
		case UNDO:
			this.undoRedo(true);
			break;
		case COPY:
			this.copyImageToClipboard();
			break;
		case REDO:
			this.undoRedo(false);
			break;
		}
	}

	@Override
	public void updateSavedState()
	{
		// COPY is left out, so it never reaches the base updateSavedState. The four other types
		// do.
		switch (this.type)
		{
		case SELECTALL:
		case DESELECTALL:
		case UNDO:
		case REDO:
			super.updateSavedState();
			break;
		}
	}
	
	/**
	 * Only the two selection types report a selected state.
	 */
	public boolean hasSelectedState()
	{
		switch (this.type)
		{
		case SELECTALL:
		case DESELECTALL:
			return true;
		}
		return false;
	}

	/**
	 * Picks a view and renders it to a temporary PNG. It then hands that file and the image
	 * settings to the action registered as "imagesnapshotclipboard_no_progress", which
	 * LibraryFileService runs by the window's tag.
	 */
	private void copyImageToClipboard()
	{
		final String action = "imagesnapshotclipboard_no_progress";
		try
		{
			final MainAxisView mainAxisView;
			// When the first argument names a graphics window other than "canvasview", its first
			// main axis view is used. If that window is not found or has no axis views, the
			// window's main GUI axis view is used instead.
			if (this.arguments != null && this.arguments.length > 0 && !"canvasview".equals(this.arguments[0]))
			{
				final GraphicsWindow graphicsWindow = this.getWindow().getGraphicsWindowManager().getWindow(this.arguments[0]);
				mainAxisView = graphicsWindow != null && graphicsWindow.getMainAxisViews().length > 0 ? graphicsWindow.getMainAxisViews()[0] : this.getWindow()
																																							.getMainGuiAxisView();
			}
			else
			{
				// A draw-sketch target is copied by the "sketch_copy" action, and no image is
				// exported.
				if (this.getWindow().getGuiModelInfo(this.getWindow().getMainAxisTargetAxis()).getViewType() == GuiInfo.GuiViewType.DRAWSKETCH)
				{
					this.getWindow().getActionManager().getAction("sketch_copy").triggerAction();
					return;
				}
				mainAxisView = this.getWindow().getMainGuiAxisView();
			}

			if (mainAxisView == null)
			{
				return;
			}
			// The image takes the view's current width and height, is transparent, and carries a
			// logo only when the "graphics.rendering.logo" preference is on.
			final ImageSize imageSize = mainAxisView.createImageSettings(mainAxisView.getWidth(), mainAxisView.getHeight());
			imageSize.setTransparent(true); // transparent
			imageSize.setShowLogo(Preferences.getInstance().getBooleanPreference("graphics.rendering.logo")); //put logo on image snapshot
			ViewHelper.applyViewSettings(this.getWindow(), mainAxisView, imageSize);
			final String filename = SystemUtil.getTempFilePath(".png");
			mainAxisView.exportImage(filename, FileTypes.PNG, imageSize, true, true);
			// The action found under this id must be an ImageSnapshotAction, or the cast throws
			// ClassCastException. It receives the exported file and the image settings before it
			// is run.
			final ImageSnapshotAction imageSnapshotClipboard = (ImageSnapshotAction) this.getWindow().getActionManager().getAction(new CsActionInfo(action));
			imageSnapshotClipboard.setExportOptions(filename, true);
			imageSnapshotClipboard.setGraphics(imageSize);
			LibraryFileService.getInstance().runAction(this.getWindow().getTag(), action);
		}
		catch (final IOException e)
		{
		}
	}

	/**
	 * Does nothing under the UNDO_DISABLED perspective. The graphics snapshot and every window's
	 * context are captured before the command stack changes the model.
	 */
	private void undoRedo(final boolean undo)
	{
		// Reset first so a flag left by an earlier run cannot make applyUpdateState skip this run's
		// snapshot.
		this.suppressUpdate = false;
		final MphDesktopWindow window = this.getWindow();
		if (window.getPerspectiveManager().getCurrentPerspective() == PerspectiveManager.PerspectiveID.UNDO_DISABLED)
		{
			return;
		}
		final GraphicsUpdateHandler.BuildSnapshot snapshot = this.getWindow().getGuiUpdateManager().buildSnapshot();
		final WindowManager windowManager = CsApplication.getInstance().getWindowManager();
		final WindowStateSnapshot stateSnapshot = new WindowStateSnapshot(windowManager);
		stateSnapshot.captureState();
		try
		{
			final Model model = window.getModel();
			final EventManager eventManager = model.getNode().getEventManager();
            // These hooks go to setQueueEvents. preRun disables the model history and postRun
            // enables it again.
            EventManager.IRunQueuedEventHooks hooks = new EventManager.IRunQueuedEventHooks() {
                public void preRun() {
                    model.hist().disable();
                }

                @Override
                public void postRun() {
                    model.hist().enable();
                }
            };

            // Queues model events and blocks graphics updates for as long as the stack runs.
            eventManager.setQueueEvents(true, hooks);
            try {
                window.getGuiUpdateManager().getUpdateBlocker().block();
                if (undo) {
                    window.getCommandStack().undo();
                } else {
                    window.getCommandStack().redo();
                }
            } finally {
                // The nested finally blocks stop event queueing even if undo or redo throws. They
                // also release the update blocker even if turning queueing off throws.
                try {
                    eventManager.setQueueEvents(false, hooks);
                } finally {
                    window.getGuiUpdateManager().getUpdateBlocker().release();
                }
            }
            // Only the window that ran the command applies the snapshot. The flag is set after the
            // call because applyUpdateState checks it, and it stops the base class applying the
            // snapshot a second time.
            stateSnapshot.restoreState((mWindow) -> {
            	if(mWindow == window) {
            		this.applyUpdateState(snapshot);
                    this.suppressUpdate = true;
            	}
            });
		}
		finally
		{
			// Every window's model tree is refreshed even when undo, redo or the restore throws.
			// The cast assumes each window is an MphDesktopWindow.
			for (final Iterator iterator = windowManager.iterator(); iterator.hasNext();)
			{
				final DesktopWindow mWindow = (DesktopWindow) iterator.next();
				((MphDesktopWindow) mWindow).getModelTree().refresh();
			}
		}
		// Runs only when everything above finished without an exception, after the model trees
		// have been refreshed.
		stateSnapshot.refreshWindows();
	}

	/**
	 * Skips the update once undo/redo has already applied the snapshot.
	 */
	@Override
	protected void applyUpdateState(final GraphicsUpdateHandler.BuildSnapshot snapshot)
	{
		if (!this.suppressUpdate)
		{
			super.applyUpdateState(snapshot);
		}
	}

	private void changeSelection(final boolean selectAll)
	{
		// By default the selection acts on the window's main target axis.
		String targetAxis = this.getWindow().getMainAxisTargetAxis();
		
		if(arguments != null && arguments.length > 0 && arguments[0] != null)
		{
			final String argument = arguments[0];
			final ModelEntity targetContext = EntityLookup.findEntity(null, this.getWindow().getModel(), argument, null);
			
			// When the first argument resolves to a GRAPHICS AppBuilderFeature, the axis is read
			// from model data instead. For a short path "gr1", the key is "gr1_targetAxis".
			if(targetContext instanceof AppBuilderFeature && AppOperationID.isOfType((PropFeature)targetContext, AppOperationID.GRAPHICS))
			{
				final String shortEntityPath = ModelEntityUtil.getShortEntityPath(targetContext, false);
				targetAxis = getModel().modelData().getString(shortEntityPath + "_targetAxis");
			}
		}
	
		final MainAxisView targetView = this.getWindow().getMainAxisViewFromTargetAxis(targetAxis);		
		// A draw-sketch view gets the matching sketch action. A missing view, or any other view,
		// goes to the selection manager of that axis.
		if (targetView != null && targetView.isDrawSketch())
		{
			final DrawSketchActionType drawSketchActionType = selectAll ? DrawSketchActionType.SelectAll : DrawSketchActionType.DeselectAll;
			targetView.runDrawSketchAction(drawSketchActionType);
		}
		else
		{
			if (selectAll)
			{
				this.getWindow().getSelectionManager(targetAxis).selectAll();
			}
			else
			{
				// Clearing removes both the PRIMARY and SECONDARY selections.
				this.getWindow().getSelectionManager(targetAxis).deselect(new SelectionModel.SelectionType[] { SelectionModel.SelectionType.PRIMARY, SelectionModel.SelectionType.SECONDARY });
			}
		}
	}

	@Override
	public UndoType getUndoType()
	{
		// All five commands report NONE. Undo and redo drive the command stack themselves in
		// undoRedo.
		return UndoType.NONE;
	}

	@Override
	protected void initialize(final DesktopWindow window)
	{
		// UNDO and REDO start disabled. Only the UNDO action registers the listener, and that
		// listener sets the enabled state of both, so REDO stays disabled until an UNDO action in
		// the same window is initialized.
		if (this.type.equals(Type.UNDO) || this.type.equals(Type.REDO))
		{
			this.setEnabled(false);
		}
		if (this.type == Type.UNDO)
		{
			// The listener object is created once and reused if initialize runs again.
			if (this.undoListener == null)
			{
				this.undoListener = this.createUndoListener((MphDesktopWindow) window);
			}
			((MphDesktopWindow) window).getCommandStack().addListener(this.undoListener);
		}
	}

	@Override
	public void dispose()
	{
		super.dispose();
		// Clearing the field afterwards makes a second dispose do nothing.
		if (this.undoListener != null)
		{
			this.getWindow().getCommandStack().removeListener(this.undoListener);
			this.undoListener = null;
		}
	}

	protected EditAction.UndoRedoListener createUndoListener(final MphDesktopWindow window)
	{
		return new EditAction.UndoRedoListener(window);
	}

	/**
	 * Only undoRedoStackChanged does any work. It sets UNDO and REDO to the stack's canUndo and
	 * canRedo.
	 */
	protected static class UndoRedoListener implements IUndoRedoStackListener
	{

		protected final MphDesktopWindow window;

		public UndoRedoListener(final MphDesktopWindow window)
		{
			this.window = window;
		}

		public void microTransactionAdded()
		{

		}

		public void postUndoRedo()
		{

		}

		public void preUndoRedo()
		{

		}

		public void undoRedoStackChanged()
		{
			UndoRedoHelper commandStack = this.window.getCommandStack();
			this.window.getActionManager().getAction(new CsActionInfo(Type.UNDO.getKey())).setEnabled(commandStack.canUndo());
			this.window.getActionManager().getAction(new CsActionInfo(Type.REDO.getKey())).setEnabled(commandStack.canRedo());
		}

	}

	@Override
	public TooltipMode getTooltipMode()
	{
		return TooltipMode.EXTENDED;
	}

	/**
	 * Records, for each window in the window manager's order, its context object, that object's
	 * feature data provider and the provider's parent for it. The three lists are indexed
	 * together, so restoreState and refreshWindows need the same windows in the same order as when
	 * captureState ran.
	 */
	public static class WindowStateSnapshot
	{

		private List<Object> objects;

		private List<Object> parents;

		private List<IFeatureDataProvider> providers;

		/**
		 * False unless setReapplyContext turns it on. When true, restoreState resets a primary
		 * window's context instead of reusing its current view.
		 */
		private boolean reapplyContext;

		private WindowManager windowManager;

		public WindowStateSnapshot(WindowManager windowManager)
		{
			this.windowManager = windowManager;
		}

		/**
		 * Adds exactly one entry per window to each list. Provider and parent are null when the
		 * window has no context, and the parent is also null when no provider is found.
		 */
		public void captureState()
		{
			this.parents = new ArrayList<>();
			this.objects = new ArrayList<>();
			this.providers = new ArrayList<>();

			for (final Iterator iterator = this.windowManager.iterator(); iterator.hasNext();)
			{
				final DesktopWindow window = (DesktopWindow) iterator.next();
				final MphDesktopWindow mWindow = (MphDesktopWindow) window;
				final Object context = mWindow.getModelContext().getContext();
				this.objects.add(context);
				IFeatureDataProvider dataProvider2;
				if (context != null)
				{
					dataProvider2 = mWindow.getDesktopDataModel().getFeatureDataProvider(context);
					this.providers.add(dataProvider2);
					if (dataProvider2 != null)
					{
						this.parents.add(dataProvider2.getParent(context, mWindow.getDesktopDataModel(), mWindow.getWindowType()));
					}
					else
					{
						this.parents.add(null);
					}
				}
				else
				{
					this.providers.add((IFeatureDataProvider) null);
					this.parents.add(null);
				}
			}
		}

		public void restoreState(Consumer<MphDesktopWindow> applyFunction)
		{
			int windowIndex = 0;
			Iterator iterator = this.windowManager.iterator();

			while (iterator.hasNext())
			{
				DesktopWindow window = (DesktopWindow) iterator.next();
				MphDesktopWindow mWindow = (MphDesktopWindow) window;
				Object object = this.objects.get(windowIndex);
				// A LocalSelectionPrimFeatureData is replaced by its associated item before any
				// checks.
				if (object instanceof LocalSelectionPrimFeatureData)
				{
					object = ((LocalSelectionPrimFeatureData) object).getAssociatedItem();
				}
				IFeatureDataProvider provider = this.providers.get(windowIndex);
				// applyFunction runs for every window, even one whose saved context is gone.
				applyFunction.accept(mWindow);
				// The view is restored only when the object exists and is either not a ModelEntity
				// or still in the model.
				if (object != null && (!(object instanceof ModelEntity) || ((ModelEntity) object).isInModel()))
				{
					final AbstractView propertyView = mWindow.getViewManager().getView("properties");
					if (propertyView != null)
					{
						propertyView.readValues();
					}
					ICsModelContext modelContext = mWindow.getModelContext();
					// When reapplying, the context is set to the model and then back to the saved
					// object, unless that object is the model itself.
					if (this.reapplyContext && !mWindow.isSecondaryWindow() && object != mWindow.getModel())
					{
						modelContext.setContext(mWindow.getModel());
						modelContext.setContext(object);
					}
					else
					{
						SettingsViewController controller = mWindow.getFeatureViewManager();
						AbstractView currentView = controller.getCurrentView();
						if (currentView != null)
						{
							try
							{
								Object currentSelection = controller.getCurrentObject();
								// If the provider accepts the view's current object as a hidden
								// view context, that object and its provider replace the saved
								// ones. A null provider throws here, and the catch turns that into
								// a reset to the model.
								if (provider.isAllowedHiddenViewContext(currentSelection))
								{
									object = currentSelection;
									provider = mWindow.getDesktopDataModel().getFeatureDataProvider(object);
								}

								// A null context type falls back to DEFAULT.
								ContextInfo.Type contextType = provider.replaceWithValidContextType(object, controller.getCurrentContextType());
								if (contextType == null)
								{
									contextType = ContextInfo.Type.DEFAULT;
								}

								ContextInfo data = new ContextInfo(object, contextType, mWindow, mWindow.getDesktopDataModel());
								// The current view just rereads its values when reapplyContext is
								// off and either no provider was found or the view's tag matches
								// the provider's. Otherwise the view is discarded and a new one is
								// shown for the object.
								if (!this.reapplyContext && (provider == null || currentView.getTag().equals(provider.getViewTag(data))))
								{
									currentView.readValues();
								}
								else
								{
									controller.discardView(object);
									controller.showNewView(object, null, false, false);
								}
							}
							catch (final RuntimeException e)
							{
								// Any runtime failure while rebuilding the view leaves the model
								// as the window's context.
								modelContext.setContext(mWindow.getModel());
							}
						}
					}
				}

				++windowIndex;
			}
		}

		public void refreshWindows()
		{
			int ix = 0;
			// The clipboard text is read once and shared by every window's DuplicateAction update.
			final String strCopied = CsClipBoard.getInstance().getText();
			final Iterator iterator = this.windowManager.iterator();

			while (iterator.hasNext())
			{
				final DesktopWindow window = (DesktopWindow) iterator.next();
				final MphDesktopWindow mWindow = (MphDesktopWindow) window;
				Object object = this.objects.get(ix);
				final Object parent = this.parents.get(ix);
				// Only a ModelEntity that is no longer in the model and has a known parent skips
				// the refresh. For example, an entity removed by undo moves that window's context
				// to its recorded parent.
				if (object == null || !(object instanceof ModelEntity) || ((ModelEntity) object).isInModel() || parent == null)
				{
					mWindow.getFeatureViewManager().updateKeyAccelActionsOfCurrent();
					DuplicateAction.updateActionStates(mWindow, strCopied);
					ModelEntityAction.updateMoveActions(mWindow);
					GuiModelUtil.syncCurrentSelections(mWindow.getGuiModel(), mWindow.getModel(), false);
					if (this.providers.get(ix) != null)
					{
						(this.providers.get(ix)).updateMainToolbarEnabledStates(object, mWindow);
					}
				}
				else
				{
					mWindow.getModelContext().setContext(parent);
				}

				++ix;
			}

		}

		public void setReapplyContext(final boolean status)
		{
			this.reapplyContext = status;
		}
	}

}
