/*
 * Shows the loaded model as an Eclipse tree view and keeps a back/forward history of what was
 * selected in it. `createPartControl` builds the tree and must run before `initialize`, which
 * wires the desktop window, listeners, drag and drop and the context menu. `initialize` also fills
 * the view menu that `initToolbar` later turns into the toolbar. `resetTreeData` installs EMF
 * adapter-factory providers for the model's resource, so each item's children, image and styled
 * text come from the adapters of that element. Selection events update the shared `context` and
 * `currentSelection`, which the context menus, help marker and newly-created-object lookup all
 * read. Each non-empty selection is stored as a list of entity tags in `SelectionHistory`, and
 * `previousNode`/`nextNode` resolve those tags back into tree elements.
 */
package com.zentaria.guimph.views;

import com.zentaria.gui.DesktopWindow;
import com.zentaria.guimph.ModelBuilderDragDropHandler;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.ModelTreeContextProvider;
import com.zentaria.guimph.actions.ModelTreeToolbarAction;
import com.zentaria.guimph.actions.ResetToDefault;
import com.zentaria.guimph.actions.ShowExpandMoreOptionsAction;
import com.zentaria.guimph.internal.CsPlugin;
import com.zentaria.guimph.DesktopViews;
import com.zentaria.model.edit.util.ContextInfo;
import com.zentaria.model.edit.util.IFeatureDataProvider;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.dbimodel.ModelEntityList;
import com.zentaria.model.dbimodel.PrimitiveModelEntity;
import com.zentaria.model.provider.ModelEntityItemProvider;
import com.zentaria.systemutils.SystemUtil;
import com.zentaria.util.classes.CsAbstractPlugin;
import com.zentaria.util.classes.CsStyledText;
import com.zentaria.util.methods.FlLocale;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsActionInfo;
import com.zentaria.widgets.menus.CsMenu;
import com.zentaria.widgets.menus.CsMenuManager;
import com.zentaria.widgets.recorder.XFileCommand;
import com.zentaria.widgets.recorder.XRecorder;
import com.zentaria.widgets.tk.swt.SWTMenuBuilder;
import com.zentaria.widgets.tk.swt.SWTToolBarBuilder;
import com.zentaria.widgets.tk.swt.treeviewer.TreeContextMenuKeyListener;
import com.zentaria.widgets.tk.swt.treeviewer.TreeViewerStyleManager;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.cdo.CDOObject;
import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.edit.provider.ITreeItemContentProvider;
import org.eclipse.emf.edit.ui.provider.AdapterFactoryContentProvider;
import org.eclipse.emf.edit.ui.provider.AdapterFactoryLabelProvider;
import org.eclipse.help.IContextProvider;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.ToolBarManager;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.IBaseLabelProvider;
import org.eclipse.jface.viewers.IContentProvider;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ITreeViewerListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.StyledCellLabelProvider;
import org.eclipse.jface.viewers.TreeExpansionEvent;
import org.eclipse.jface.viewers.TreeSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.ViewerCell;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.ISelectionListener;
import org.eclipse.ui.ISelectionService;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.contexts.IContextService;
import org.eclipse.ui.part.ViewPart;

/**
 * Registered as its own context-menu listener in `initContextMenu`, and as a workbench selection
 * listener in `initialize` when the default "swt" mode is active.
 */
public class ModelTreeView extends ViewPart implements com.zentaria.gui.view.DesktopView, IAdaptable,
		IMenuListener, ISelectionListener {

	/**
	 * Also passed to the selection service, so `selectionChanged` only receives selections made in
	 * the part with this ID.
	 */
	public static final String ID = "com.zentaria.guimph.modeltreeview";

	public static final String EXPAND_SECTIONS_MENU_DESCRIPTION = "Expand_sections";
	public static final String SHOW_MENU_DESCRIPTION = "Show";

	private Composite panel;
	private MphDesktopWindow desktopWindow;

	/**
	 * The primary selected object: the first entry of `currentSelection`, or the model when
	 * nothing valid is selected.
	 */
	private Object context;
	/**
	 * Is not empty once `resetTreeData` or `updateSelection` has run, because both fall back to
	 * the model. `getCurrentSelection` hands out this live list, not a copy.
	 */
	private LinkedList<Object> currentSelection = new LinkedList<Object>();

	/**
	 * A snapshot of the children of `childrenParent`, taken by `updateChildrenOfCurrentPrimary`
	 * and compared by `selectNewlyCreatedObject` to spot a child added since.
	 */
	private Collection<?> childrenOfContext;
	private Object childrenParent;

	private TreeViewer treeViewer;
	private TreeViewerStyleManager styleManager;
	private CsMenuManager viewMenuManager;
	private ModelBuilderDragDropHandler dragDropHandler;

	/**
	 * Set while this class changes selection or expansion itself, so `TreeStateListener` does not
	 * record those expansions as user actions.
	 */
	private boolean selectionInProgress = false;
	private MenuManager contextMenuManager;

	/**
	 * Holds entity tags rather than objects, so entries can be resolved again after the model
	 * changes.
	 */
	private SelectionHistory selectionHistory = new SelectionHistory();

	/**
	 * `getControl` returns null while the toolbar widget has not been created, hence the check.
	 */
	public void showBusy(boolean busy) {
		panel.setEnabled(!busy);
		ToolBarManager toolBarManager = (ToolBarManager) getViewSite()
				.getActionBars().getToolBarManager();
		ToolBar toolBar = toolBarManager.getControl();
		if (toolBar != null) {
			toolBar.setEnabled(!busy);
		}
	}

	/**
	 * Passes the viewer out through the holder instead of returning it.
	 */
	public void getTreeViewer(TreeViewerHolder holder) {
		holder.setTreeViewer(treeViewer);
	}

	/**
	 * Must run before `initialize`, which uses `treeViewer` and `styleManager`. The title icon is
	 * only set when the view is hosted in a view site.
	 */
	public void createPartControl(Composite parent) {
		if (getViewSite() != null) {
			CsIcon icon = new CsIcon("window_model_builder.png");
			ImageDescriptor imd = ImageDescriptor.createFromURL(icon.getURL());
			setTitleImage(imd.createImage());
		}
		panel = parent;
		// `SWT.MULTI` allows several items to be selected, which is what
		// `getCommonContextMenuItems` handles.
		Tree tree = new Tree(panel, SWT.MULTI);
		treeViewer = new TreeViewer(tree);
		styleManager = new TreeViewerStyleManager(treeViewer);
		if (getSite() != null) {
			getSite().setSelectionProvider(treeViewer);
		}
	}

	/**
	 * `syncExec` blocks the caller until the UI thread has refreshed. The `true` argument also
	 * updates the labels of existing items.
	 */
	public void refresh() {
		treeViewer.getControl().getDisplay().syncExec(new Runnable() {
			public void run() {
				ModelTreeView.this.treeViewer.refresh(true);
			}
		});
	}

	public void refresh(final Object element) {
		treeViewer.getControl().getDisplay().syncExec(new Runnable() {
			public void run() {
				ModelTreeView.this.treeViewer.refresh(element, true);
			}
		});
	}

	/**
	 * Leaves the selection alone while the context menu is open, so the menu keeps acting on the
	 * items it was opened for. The flag is reset in `finally`, so an exception from the viewer
	 * cannot leave expansion recording switched off.
	 */
	private void applySelection(ISelection selection) {
		selectionInProgress = true;
		try {
			if (contextMenuManager == null
					|| !contextMenuManager.getMenu().isVisible()) {
				treeViewer.setSelection(selection);
			}
		} finally {
			selectionInProgress = false;
		}
	}

	/**
	 * Queued with `asyncExec`, so the call returns before the selection changes.
	 * `instantSelectTree` is the synchronous form.
	 */
	public void selectTree(final Object element) {
		treeViewer.getControl().getDisplay().asyncExec(new Runnable() {
			public void run() {
				applySelection(new StructuredSelection(element));
			}
		});
	}

	public void selectTree(final List<Object> elements) {
		treeViewer.getControl().getDisplay().asyncExec(new Runnable() {
			public void run() {
				applySelection(new StructuredSelection(elements.toArray()));
			}
		});
	}

	/**
	 * Expands `parent` to `level` first, so the element has a tree item to select. `callback` then
	 * runs on the UI thread after the selection is applied.
	 */
	public void selectTree(final Object element, final Object parent,
			final int level, final Runnable callback) {
		treeViewer.getControl().getDisplay().asyncExec(new Runnable() {
			public void run() {
				if (parent != null) {
					ModelTreeView.this.treeViewer.expandToLevel(parent, level);
				}
				applySelection(new StructuredSelection(element));
				if (callback != null) {
					callback.run();
				}
			}
		});
	}

	/**
	 * Turns tags back into elements and drops each tag whose entity is gone or has no tree item.
	 * The tag is also removed from the given list itself, so history entries shrink in place. For
	 * example, tags ["a","b"] where "b" has no item leave the entry as ["a"] and return [A].
	 * Returns null, not an empty list, when `uris` is null or nothing resolves.
	 */
	private LinkedList<Object> resolveEntities(LinkedList<String> uris) {
		LinkedList<Object> elements = null;
		if (uris != null) {
			for (Iterator<String> it = uris.iterator(); it.hasNext();) {
				String uri = it.next();
				Object entity = desktopWindow.getEntityFromURI(uri);
				if (entity == null || treeViewer.testFindItem(entity) == null) {
					it.remove();
					continue;
				}
				if (elements == null) {
					elements = new LinkedList<Object>();
				}
				elements.add(entity);
			}
		}
		return elements;
	}

	/**
	 * Steps back to the nearest earlier entry that still resolves, deleting dead entries on the
	 * way. The position is moved and recording paused before selecting, so the selection events
	 * this triggers do not append a new entry that would cut off the forward history. Both toolbar
	 * actions are then enabled to match what is left.
	 */
	public void previousNode() {
		LinkedList<String> historyBefore = selectionHistory.getPrevious();
		// Ends without any selection change when no earlier entry exists.
		while (historyBefore != null) {
			LinkedList<Object> elements = resolveEntities(historyBefore);
			if (elements == null) {
				selectionHistory.removePrevious();
				historyBefore = selectionHistory.getPrevious();
				continue;
			}
			selectionHistory.movePrevious();
			selectionHistory.pauseRecording();
			try {
				selectElements(elements);
			} finally {
				pruneDuplicateHistory();
				selectionHistory.resumeRecording();
			}
			break;
		}

		((ModelTreeToolbarAction) desktopWindow
				.getActionManager()
				.getAction(
						new CsActionInfo(
								ModelTreeToolbarAction.Type.PREV_NODE.getActionId())))
				.setEnabled(selectionHistory.hasPrevious());
		((ModelTreeToolbarAction) desktopWindow
				.getActionManager()
				.getAction(
						new CsActionInfo(
								ModelTreeToolbarAction.Type.NEXT_NODE.getActionId())))
				.setEnabled(selectionHistory.hasNext());
	}

	/**
	 * Forward counterpart of `previousNode`: skips and removes dead entries after the current one,
	 * then selects the first entry that resolves, with recording paused.
	 */
	public void nextNode() {
		LinkedList<String> historyAfter = selectionHistory.getNext();
		while (historyAfter != null) {
			LinkedList<Object> elements = resolveEntities(historyAfter);
			if (elements == null) {
				selectionHistory.removeNext();
				historyAfter = selectionHistory.getNext();
				continue;
			}
			selectionHistory.moveNext();
			selectionHistory.pauseRecording();
			try {
				selectElements(elements);
			} finally {
				pruneDuplicateHistory();
				selectionHistory.resumeRecording();
			}
			break;
		}

		((ModelTreeToolbarAction) desktopWindow
				.getActionManager()
				.getAction(
						new CsActionInfo(
								ModelTreeToolbarAction.Type.PREV_NODE.getActionId())))
				.setEnabled(selectionHistory.hasPrevious());
		((ModelTreeToolbarAction) desktopWindow
				.getActionManager()
				.getAction(
						new CsActionInfo(
								ModelTreeToolbarAction.Type.NEXT_NODE.getActionId())))
				.setEnabled(selectionHistory.hasNext());
	}

	/**
	 * Resolving can shrink entries, so a neighbour may now name the same elements as the current
	 * entry. Such a neighbour is removed on either side, so Back or Next never selects the same
	 * thing again. Nothing is pruned when the current entry no longer resolves.
	 */
	private void pruneDuplicateHistory() {
		LinkedList<String> current = selectionHistory.getCurrent();
		LinkedList<Object> dup = resolveEntities(current);
		if (dup != null) {
			LinkedList<String> hi = selectionHistory.getNext();
			LinkedList<Object> elements = resolveEntities(hi);
			if (elements != null && dup.equals(elements)) {
				selectionHistory.removeNext();
			}
			LinkedList<String> lo = selectionHistory.getPrevious();
			elements = resolveEntities(lo);
			if (elements != null && dup.equals(elements)) {
				selectionHistory.removePrevious();
			}
		}
	}

	/**
	 * A failure while disposing or resetting views is caught and passed to showNewView, so views
	 * for the current context are still created.
	 */
	public void resetViewForCurrentPrimarySelection() {
		RuntimeException exception = null;
		try {
			desktopWindow.getFeatureViewManager().discardView();
			desktopWindow.getViewManager().resetViews();
		} catch (RuntimeException e) {
			exception = e;
		}
		// `context` is the primary selection at this point. `exception` is null when discarding
		// and resetting succeeded.
		desktopWindow.getFeatureViewManager().showNewView(context, exception, true, false);
	}

	/**
	 * Runs on the calling thread, so it must be called on the UI thread.
	 */
	public void instantSelectTree(final Object element) {
		applySelection(new StructuredSelection(element));
	}

	private void selectElements(LinkedList<Object> elements) {
		applySelection(new StructuredSelection(elements.toArray()));
	}

	public void revealNode(final Object element) {
		treeViewer.getControl().getDisplay().asyncExec(new Runnable() {
			public void run() {
				treeViewer.reveal(element);
			}
		});
	}

	public void expandTree(final Object element) {
		treeViewer.getControl().getDisplay().asyncExec(new Runnable() {
			public void run() {
				treeViewer.setExpandedState(element, true);
			}
		});
	}

	public void collapseTree(final Object element) {
		treeViewer.getControl().getDisplay().asyncExec(new Runnable() {
			public void run() {
				treeViewer.setExpandedState(element, false);
			}
		});
	}

	/**
	 * Re-expands the top two levels after collapsing, matching the state `resetTreeData` leaves.
	 */
	public void collapseAll() {
		treeViewer.getControl().getDisplay().asyncExec(new Runnable() {
			public void run() {
				treeViewer.collapseAll();
				treeViewer.expandToLevel(2);
			}
		});
	}

	public void expandAll() {
		treeViewer.getControl().getDisplay().asyncExec(new Runnable() {
			public void run() {
				treeViewer.expandAll();
			}
		});
	}

	/**
	 * The window is stored first because `resetTreeData` uses its action manager and adapter
	 * factory. The tree listener is added only after `resetTreeData`, so the initial two-level
	 * expansion is not recorded.
	 */
	public void initialize(DesktopWindow desktopWindow) {
		this.desktopWindow = (MphDesktopWindow) desktopWindow;
		this.desktopWindow.setModelTreeView(this);

		// Init menus
		initViewMenu();

		// Init content
		resetTreeData(this.desktopWindow.getModel());

		treeViewer.addTreeListener(new TreeStateListener());
		com.zentaria.guimph.events.TreeEventListener eventListener = new com.zentaria.guimph.events.TreeEventListener(
				this.desktopWindow);

		// The default mode takes selections from the workbench selection service, limited to this
		// view's ID. Other modes listen on the viewer directly and log, rather than throw, errors
		// from `updateSelection`.
		if (System.getProperty("cs.gui", "swt").equals("swt")) {
			ISelectionService selectionService = getSite()
					.getWorkbenchWindow().getSelectionService();
			selectionService.addSelectionListener(ID, this);
			selectionService.addSelectionListener(ID, eventListener);
		} else {
			treeViewer
					.addSelectionChangedListener(new ISelectionChangedListener() {
						public void selectionChanged(SelectionChangedEvent event) {
							try {
								updateSelection(event.getSelection());
							} catch (Throwable t) {
								CsPlugin.log(CsAbstractPlugin.LogLevel.ERROR,"Failed to update selection history.",t);
							}
						}
					});
			treeViewer.addSelectionChangedListener(eventListener);
		}
		// Added in both modes, next to whichever selection listener was chosen above.
		treeViewer
				.addSelectionChangedListener(new com.zentaria.guimph.events.TreeSelectionChangedListener(
						this.desktopWindow));
		treeViewer.getTree().addMouseListener(eventListener);

		// Double-clicking toggles the expansion of the item under the pointer. Clicks on empty
		// space find no item and are ignored.
		treeViewer.getTree().addMouseListener(new MouseAdapter() {
			public void mouseDoubleClick(MouseEvent e) {
				TreeItem item = ((Tree) e.getSource()).getItem(new Point(e.x,
						e.y));
				if (item != null) {
					treeViewer.setExpandedState(item.getData(),
							!item.getExpanded());
				}
			}
		});

		this.initDragAndDrop();
		this.initContextMenu();
	}

	/**
	 * One handler serves both dragging and dropping. Data moves as text, with copy or move
	 * allowed.
	 */
	private void initDragAndDrop() {
		dragDropHandler = new ModelBuilderDragDropHandler(desktopWindow);
		Transfer[] types = new Transfer[] { TextTransfer.getInstance() };
		int operations = DND.DROP_COPY | DND.DROP_MOVE;
		treeViewer.addDragSupport(operations, types, dragDropHandler);
		treeViewer.addDropSupport(operations, types, dragDropHandler);
	}

	/**
	 * Detaches from any previous model and attaches to `model`. History and selection are cleared
	 * first, so the old model's tags are not resolved against the new one. On the first call from
	 * `initialize`, `dragDropHandler` is still null because `initDragAndDrop` runs afterwards.
	 */
	public void resetTreeData(Model model) {
		if (dragDropHandler != null) {
			dragDropHandler.clearDragState();
		}
		selectionHistory.clear();

		((ModelTreeToolbarAction) desktopWindow
				.getActionManager()
				.getAction(
						new CsActionInfo(
								ModelTreeToolbarAction.Type.PREV_NODE.getActionId())))
				.setEnabled(selectionHistory.hasPrevious());
		((ModelTreeToolbarAction) desktopWindow
				.getActionManager()
				.getAction(
						new CsActionInfo(
								ModelTreeToolbarAction.Type.NEXT_NODE.getActionId())))
				.setEnabled(selectionHistory.hasNext());

		// With an empty selection, `updateSelection` falls back to the model and records nothing.
		applySelection(StructuredSelection.EMPTY);

		setPartName(FlLocale.getString(model.getModelType().getDescr(), true));
		// Undock from the old model.
		Object oldInput = treeViewer.getInput();
		if (oldInput != null) {
			treeViewer.remove(oldInput);
		}

		// The old providers are disposed before new ones are installed, so they no longer follow
		// the old model.
		IContentProvider contentProvider = treeViewer.getContentProvider();
		if (contentProvider != null) {
			contentProvider.dispose();
		}
		IBaseLabelProvider labelProvider = treeViewer.getLabelProvider();
		if (labelProvider != null) {
			labelProvider.dispose();
		}

		// Dock to the model.
		AdapterFactory adapterFactory = desktopWindow.getAdapterFactory();
		treeViewer
				.setContentProvider(new AdapterFactoryContentProvider(
						adapterFactory));
		treeViewer.setLabelProvider(new ModelTreeLabelProvider(
				new AdapterFactoryLabelProvider(adapterFactory)));

		// The input is the model's resource, so the top-level items are that resource's contents.
		treeViewer.setInput(model.eResource());
		context = model;
		currentSelection.clear();
		currentSelection.add(context);
		// Takes the children snapshot for the model as the starting context.
		updateChildrenOfCurrentPrimary();
		// Start with the top two levels expanded
		treeViewer.expandToLevel(2);
	}

	/**
	 * Activates the keybinding context whenever the view gets focus. Keyboard focus in the tree is
	 * set by `requestFocus`.
	 */
	public void setFocus() {
		// Set context for keybindings
		IContextService contextService = (IContextService) getSite()
				.getService(IContextService.class);
		contextService.activateContext("com.zentaria.modeltreeview");
	}

	public void requestFocus() {
		treeViewer.getTree().setFocus();
	}

	/**
	 * After updating the selection, brings up the "settings" view when a workbench page is active.
	 */
	public void selectionChanged(IWorkbenchPart part, ISelection selection) {
		updateSelection(selection);
		if (DesktopViews.getActivePage() != null) {
			DesktopViews.showView("settings", desktopWindow);
		}
	}

	/**
	 * The selection must be a `TreeSelection`, since it is cast. Invalid CDO objects are skipped.
	 * For example, selecting [A, invalid B] gives `currentSelection` [A], `context` A, and records
	 * [tag of A]. When nothing valid remains, the model becomes the context and no history is
	 * recorded.
	 */
	private void updateSelection(ISelection selection) {
		boolean selectionNonempty = true;
		currentSelection.clear();
		for (Iterator<?> it = ((TreeSelection) selection).iterator(); it
				.hasNext();) {
			Object item = it.next();
			// A selected object can be invalid.
			if ((item instanceof CDOObject)
					&& ((CDOObject) item).cdoInvalid()) {
				continue;
			}

			currentSelection.add(item);
		}
		if (currentSelection.isEmpty()) {
			currentSelection.add(desktopWindow.getModel());
			selectionNonempty = false;
		}
		context = currentSelection.get(0);
		// Managed to set useful selection?
		if (selectionNonempty) {
			LinkedList<String> uris = new LinkedList<String>();
			for (Object sel : currentSelection) {
				uris.add(desktopWindow.getEntityTag(sel));
			}
			recordHistory(uris);
		}
	}

	/**
	 * The toolbar actions are updated even when `add` ignores the entry because it is paused or a
	 * duplicate.
	 */
	private void recordHistory(LinkedList<String> uris) {
		selectionHistory.add(uris);
		((ModelTreeToolbarAction) desktopWindow
				.getActionManager()
				.getAction(
						new CsActionInfo(
								ModelTreeToolbarAction.Type.PREV_NODE.getActionId())))
				.setEnabled(selectionHistory.hasPrevious());
		((ModelTreeToolbarAction) desktopWindow
				.getActionManager()
				.getAction(
						new CsActionInfo(
								ModelTreeToolbarAction.Type.NEXT_NODE.getActionId())))
				.setEnabled(selectionHistory.hasNext());
	}

	/**
	 * Must run while `context` still has its old children for `selectNewlyCreatedObject` to find a
	 * new one later. `resetTreeData` calls it for the model.
	 */
	public void updateChildrenOfCurrentPrimary() {
		ITreeItemContentProvider contentProvider = (ITreeItemContentProvider) desktopWindow
				.getAdapterFactory().adapt(context,
						ITreeItemContentProvider.class);
		childrenParent = context;
		childrenOfContext = contentProvider.getChildren(context);
	}

	/**
	 * Acts only when the snapshot was taken for the current `context`, compared by identity. It
	 * selects the first child not in the snapshot. For example, snapshot [a, b] and children [a,
	 * c, b] select c. The context is expanded with `selectionInProgress` set, so that expansion is
	 * not recorded.
	 */
	public void selectNewlyCreatedObject() {
		treeViewer.getControl().getDisplay().asyncExec(new Runnable() {
			public void run() {
				if (context != null && childrenParent == context
						&& childrenOfContext != null) {
					for (Object object : ((ITreeItemContentProvider) desktopWindow
							.getAdapterFactory().adapt(context,
									ITreeItemContentProvider.class))
							.getChildren(context)) {
						if (childrenOfContext.contains(object)) {
							continue;
						}
						if (!treeViewer.getExpandedState(context)) {
							try {
								selectionInProgress = true;
								treeViewer.setExpandedState(context, true);
							} finally {
								selectionInProgress = false;
							}
						}
						applySelection(new StructuredSelection(object));
						break;
					}
				}
			}
		});
	}

	public Object getContext() {
		return context;
	}

	public LinkedList<Object> getCurrentSelection() {
		return currentSelection;
	}

	/**
	 * Children that are not `ModelEntity` instances have no tag and are left out.
	 */
	public List<String> getTagsOfChildrenOfContext() {
		List<String> list = new LinkedList<String>();
		for (Object object : ((ITreeItemContentProvider) desktopWindow
				.getAdapterFactory().adapt(context,
						ITreeItemContentProvider.class)).getChildren(context)) {
			if (object instanceof ModelEntity) {
				list.add(((ModelEntity) object).getTag());
			}
		}
		return list;
	}

	/**
	 * The manager is emptied before every showing (see `initContextMenu`), so each popup is
	 * rebuilt from the current selection. Only the first top-level menu is added to the popup. No
	 * menu is built when the window is blocked or there is no context.
	 */
	public void menuAboutToShow(IMenuManager manager) {
		if (context == null || desktopWindow.isBlocked()) {
			return;
		}

		CsMenuManager menuManager = createContextMenuForCurrentSelection();
		List<CsMenu> menus = menuManager.getTopLevelMenus();
		if (menus.size() > 0) {
			SWTMenuBuilder.buildMenu(menus.get(0), manager, desktopWindow.getActionManager());
		}
	}

	/**
	 * One selected item gets the full menu from its own feature data provider. Several items get
	 * only the actions from `getCommonContextMenuItems`, placed under the "tree" menu.
	 */
	public CsMenuManager createContextMenuForCurrentSelection() {
		CsMenuManager menuManager;
		if (currentSelection.size() == 1) {
			IFeatureDataProvider dataExtension = (IFeatureDataProvider) desktopWindow
					.getAdapterFactory().adapt(context,
							IFeatureDataProvider.class);
			menuManager = dataExtension.createContextMenu(new ContextInfo(
					context, desktopWindow, desktopWindow.getAdapterFactory()));
		} else {
			menuManager = new CsMenuManager();
			LinkedList<String> commonCellActions = getCommonContextMenuItems();
			String menuName;
			if (menuManager.getTopLevelMenus().size() > 0) {
				menuName = ((CsMenu) menuManager.getTopLevelMenus().get(0)).getTag();
			} else {
				menuName = "tree";
				menuManager.addMenu(menuName, "Tree", null);
			}
			for (String actionTag : commonCellActions) {
				menuManager.addAction(actionTag, menuName);
			}
		}
		return menuManager;
	}

	/**
	 * Collects the actions every selected item supports, then drops those the whole selection
	 * cannot take. Each item's provider must be a `ModelEntityItemProvider`, since it is cast. The
	 * five standard actions keep the fixed order set on the first item.
	 */
	public LinkedList<String> getCommonContextMenuItems() {
		Object commonParent = null;
		boolean allHaveEqualParents = true;

		PrimitiveModelEntity commonContainer = null;
		boolean allHaveEqualContainers = true;

		int previousIndex = -1;
		boolean containedInContiguousList = true;

		boolean allEntitiesDeactivatable = true;

		LinkedList<String> actionTagsList = new LinkedList<String>();
		boolean isFirstIteration = true;
		for (Object object : currentSelection) {
			ModelEntityItemProvider dataProvider = (ModelEntityItemProvider) desktopWindow
					.getAdapterFactory().adapt(object,
							IFeatureDataProvider.class);
			Object parent = dataProvider.getParent(object);

			// `commonParent` is taken from the first non-null parent. A null parent has already
			// made `allHaveEqualParents` false.
			if (commonParent == null) {
				commonParent = parent;
			}
			allHaveEqualParents = allHaveEqualParents
					&& (parent == null || commonParent == null ? false
							: parent.equals(commonParent));

			ModelEntity entity = null;
			PrimitiveModelEntity container = null;

			if (object instanceof ModelEntity) {
				entity = (ModelEntity) object;
				if (entity.cdoInvalid()) {
					entity = null;
				} else {
					container = entity.getContainer();
				}
				if (commonContainer == null) {
					commonContainer = container;
				}
			}

			// Reads as `(allHaveEqualContainers && allHaveEqualParents) ? containers-equal :
			// false`, because `?:` binds more loosely than `&&`. A null container, from a
			// non-entity or an invalid entity, makes the flag false.
			allHaveEqualContainers = allHaveEqualContainers
					&& allHaveEqualParents ? container == null
					|| commonContainer == null ? false : container
					.equals(commonContainer) : false;

			// Items must sit at consecutive indices, in the order they appear in the selection.
			// For example, indices 3, 4, 5 stay contiguous, while 3, 5 or 4, 3 do not.
			// `previousIndex` -1 marks the first item.
			if (container instanceof ModelEntityList) {
				int thisIndex = ((ModelEntityList) container).index(entity
						.getTag());
				containedInContiguousList = containedInContiguousList
						&& allHaveEqualContainers ? previousIndex == -1 ? true
						: previousIndex == thisIndex - 1 : false;
				previousIndex = thisIndex;
			} else {
				containedInContiguousList = false;
			}

			allEntitiesDeactivatable = allEntitiesDeactivatable
					&& (entity == null ? false : entity.isDeactivatable());
			List<String> actionTags = dataProvider.getCommonActions(object);

			// Keep already established order.
			updateCommonAction("move_entity_up", actionTags, actionTagsList,
					isFirstIteration);
			updateCommonAction("move_entity_down", actionTags, actionTagsList,
					isFirstIteration);
			updateCommonAction("copy_entity", actionTags, actionTagsList,
					isFirstIteration);
			updateCommonAction("duplicate_entity", actionTags, actionTagsList,
					isFirstIteration);
			updateCommonAction("delete_entity", actionTags, actionTagsList,
					isFirstIteration);

			// Unlike the five actions above, enable and disable are gathered from any item rather
			// than from all of them. `enable_entity` goes just before `disable_entity` when that
			// is already listed. The final filter keeps both only if every entity is
			// deactivatable.
			if (actionTags.contains("enable_entity")
					&& !actionTagsList.contains("enable_entity")) {
				int index = actionTagsList.indexOf("disable_entity");
				if (index == -1) {
					actionTagsList.addLast("enable_entity");
				} else {
					actionTagsList.add(index, "enable_entity");
				}
			}
			if (actionTags.contains("disable_entity")
					&& !actionTagsList.contains("disable_entity")) {
				actionTagsList.addLast("disable_entity");
			}
			isFirstIteration = false;
		}

		// Move actions need one parent, one container and a contiguous run. Copy needs one parent
		// and container. Duplicate needs one parent. Any other surviving tag is kept.
		for (Iterator<String> it = actionTagsList.iterator(); it.hasNext();) {
			String actionTag = it.next();

			boolean keep = true;
			if (actionTag.equals("move_entity_up")
					|| actionTag.equals("move_entity_down")) {
				keep = allHaveEqualParents && allHaveEqualContainers
						&& containedInContiguousList;
			} else if (actionTag.equals("copy_entity")) {
				keep = allHaveEqualParents && allHaveEqualContainers;
			} else if (actionTag.equals("duplicate_entity")) {
				keep = allHaveEqualParents;
			} else if (actionTag.equals("enable_entity")
					|| actionTag.equals("disable_entity")) {
				keep = allEntitiesDeactivatable;
			}

			if (!keep) {
				it.remove();
			}
		}
		return actionTagsList;
	}

	/**
	 * Intersects as the loop goes: an action is added only on the first item and removed once any
	 * later item lacks it. For example, items with [copy, delete] and then [delete] leave
	 * [delete].
	 */
	private void updateCommonAction(String actionName,
			List<String> commonCellActions, List<String> actionTagsList,
			boolean isFirstIteration) {
		boolean isCommon = commonCellActions.contains(actionName);
		if (isFirstIteration && isCommon) {
			actionTagsList.add(actionName);
		} else if (actionTagsList.contains(actionName) && !isCommon) {
			actionTagsList.remove(actionName);
		}
	}

	/**
	 * Remove-all-when-shown clears the menu before each showing, and `menuAboutToShow` then
	 * refills it.
	 */
	private void initContextMenu() {
		// initialise the context menu of this view
		contextMenuManager = new MenuManager("#PopUp");
		contextMenuManager.setRemoveAllWhenShown(true);
		contextMenuManager.addMenuListener(this);
		Menu menu = contextMenuManager.createContextMenu(treeViewer
				.getControl());
		treeViewer.getControl().setMenu(menu);

		// Extra key handling for the context menu on Mac OS X.
		if (SystemUtil.isMacOSX) {
			treeViewer.getControl().addKeyListener(
					new TreeContextMenuKeyListener(contextMenuManager));
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	public Object getAdapter(Class adapter) {
		// Supplies the help system with a `ModelTreeContextProvider`. Other adapters come from the
		// superclass.
		if (adapter.equals(IContextProvider.class)) {
			return new ModelTreeContextProvider();
		}
		return super.getAdapter(adapter);
	}

	/**
	 * Uses the help context ID of the primary selection's provider. It is lower-cased with
	 * `Locale.ENGLISH`, so the result does not depend on the default locale.
	 */
	public String getDocMarker() {
		IFeatureDataProvider dataProvider = (IFeatureDataProvider) desktopWindow
				.getAdapterFactory().adapt(context, IFeatureDataProvider.class);
		String markerExt = dataProvider.getHelpContextID(context);
		return markerExt.toLowerCase(Locale.ENGLISH);
	}

	public CsMenuManager getViewMenuManager() {
		return viewMenuManager;
	}

	/**
	 * Builds the menu tree that `initToolbar` turns into the toolbar, so `initialize` must have
	 * run first. The "expand" and "show" submenus are addressed by the dotted paths
	 * "modeltreeviewtoolbar.expand" and "modeltreeviewtoolbar.show". Each type's option entries
	 * are added first, then a separator, then its reset entries.
	 */
	private void initViewMenu() {
		viewMenuManager = new CsMenuManager();
		viewMenuManager.addMenu("modeltreeviewtoolbar",
				"Model_builder_toolbar", null);
		viewMenuManager.addAction(
				ModelTreeToolbarAction.Type.PREV_NODE.getActionId(),
				"modeltreeviewtoolbar");
		viewMenuManager.addAction(
				ModelTreeToolbarAction.Type.NEXT_NODE.getActionId(),
				"modeltreeviewtoolbar");
		viewMenuManager.addMenu("expand", "Expand_sections", new CsIcon(
				"expand_settings.png"), "modeltreeviewtoolbar", 1, true, null);
		viewMenuManager.addMenu("show", "Show", new CsIcon("show_settings.png"),
				"modeltreeviewtoolbar", 1, true, null);
		for (ShowExpandMoreOptionsAction.Type type : ShowExpandMoreOptionsAction.Type.values()) {
			viewMenuManager.addAction(type.getActionName(),
					"modeltreeviewtoolbar."
							+ (type.isExpand() ? "expand" : "show"));
		}
		viewMenuManager.addSeparator("modeltreeviewtoolbar.expand");
		viewMenuManager.addSeparator("modeltreeviewtoolbar.show");
		for (ResetToDefault.Type type : ResetToDefault.Type.values()) {
			viewMenuManager.addAction(type.getLowerCaseName(),
					"modeltreeviewtoolbar."
							+ (type.isExpandOption() ? "expand" : "show"));
		}
		viewMenuManager.addAction(
				ModelTreeToolbarAction.Type.COLLAPSE_ALL.getActionId(),
				"modeltreeviewtoolbar");
		viewMenuManager.addAction(
				ModelTreeToolbarAction.Type.EXPAND_ALL.getActionId(),
				"modeltreeviewtoolbar");
	}

	/**
	 * `updateActionBars` is needed for the new toolbar items to appear.
	 */
	public void initToolbar() {
		IToolBarManager toolBar = getViewSite()
				.getActionBars().getToolBarManager();
		CsMenu toolBarMenu = viewMenuManager.getMenu("modeltreeviewtoolbar");
		SWTToolBarBuilder.buildToolBar(toolBar, toolBarMenu, desktopWindow.getActionManager());
		// Update to propagate changes to the screen
		getViewSite().getActionBars().updateActionBars();
	}

	/**
	 * Takes the image from the EMF label provider and the text, with its styling, from the
	 * element's feature data provider, drawn through `styleManager`.
	 */
	private class ModelTreeLabelProvider extends StyledCellLabelProvider {

		private final AdapterFactoryLabelProvider labelProvider;

		private ModelTreeLabelProvider(AdapterFactoryLabelProvider labelProvider) {
			this.labelProvider = labelProvider;
		}

		public void update(ViewerCell cell) {
			Object element = cell.getElement();
			cell.setImage(labelProvider.getImage(element));
			CsStyledText styledText = ((IFeatureDataProvider) desktopWindow
					.getAdapterFactory().adapt(element,
							IFeatureDataProvider.class)).getStyledText(element);
			styleManager.applyStyle(cell, styledText);
		}
	}

	/**
	 * While `XRecorder` is recording, writes each expand or collapse as a script command. For
	 * example, expanding the element tagged "t" records `x.expandTree("t");`. Expansions made
	 * during programmatic selection are skipped, but collapses are always recorded.
	 */
	private class TreeStateListener implements ITreeViewerListener {

		public void treeCollapsed(TreeExpansionEvent event) {
			recordTreeAction(event.getElement(), "collapseTree");
		}

		public void treeExpanded(TreeExpansionEvent event) {
			if (!selectionInProgress) {
				recordTreeAction(event.getElement(), "expandTree");
			}
		}

		private void recordTreeAction(Object element, String mthName) {
			XRecorder recorder = XRecorder.getInstance();
			if (!recorder.isRecording() || element == null) {
				return;
			}
			String uri = desktopWindow.getEntityTag(element);
			recorder.record(new XFileCommand("x." + mthName + "(\"" + uri + "\");"));
		}
	}

	/**
	 * A capped list of selections, each a list of entity tags, with `position` indexing the
	 * current entry. `position` is -1 when the list is empty. Adding while in the middle of the
	 * list discards everything after `position`, much like a browser's back/forward list.
	 */
	public class SelectionHistory {
		private int position = -1;
		private boolean recording = true;
		private LinkedList<LinkedList<String>> history = new LinkedList<LinkedList<String>>();

		public boolean hasNext() {
			if (position < history.size() - 1) {
				return true;
			}
			return false;
		}

		public boolean hasPrevious() {
			if (position > 0) {
				return true;
			}
			return false;
		}

		public LinkedList<String> getCurrent() {
			if (position >= 0 && position < history.size()) {
				return history.get(position);
			}
			return null;
		}

		public LinkedList<String> getNext() {
			if (position < history.size() - 1) {
				return history.get(position + 1);
			}
			return null;
		}

		public LinkedList<String> getPrevious() {
			if (position > 0) {
				return history.get(position - 1);
			}
			return null;
		}

		/**
		 * Throws rather than clamping, so callers check `getNext` first, as `nextNode` does.
		 */
		public void moveNext() {
			if (position >= 0 && position < history.size() - 1) {
				position++;
			} else {
				throw new ArrayIndexOutOfBoundsException(
						"No next element in selection history. Position = '"
								+ position + "' history size = '"
								+ history.size() + "'.");
			}
		}

		public void movePrevious() {
			if (position > 0) {
				position--;
			} else {
				throw new ArrayIndexOutOfBoundsException(
						"No previous element in selection history. Position = '"
								+ position + "' history size = '"
								+ history.size() + "'.");
			}
		}

		/**
		 * Removes the entry after the current one, then any following entries equal to the current
		 * one. For example, [A, B, A, A, C] at position 0 becomes [A, C].
		 */
		public void removeNext() {
			if (position < history.size() - 1) {
				history.remove(position + 1);
				// Prune duplicates.
				LinkedList<String> selection = history.get(position);
				while (position < history.size() - 1) {
					LinkedList<String> next = history.get(position + 1);
					if (selection.equals(next)) {
						history.remove(position + 1);
					} else {
						break;
					}
				}
			}
		}

		/**
		 * Removes the entry before the current one and decrements `position`, so it still points
		 * at the same entry, then removes earlier duplicates of it. For example, [C, A, B, A] at
		 * position 3 becomes [C, A] at position 1.
		 */
		public void removePrevious() {
			if (position > 0) {
				history.remove(--position);
				// Prune duplicates.
				LinkedList<String> selection = history.get(position);
				while (position > 0) {
					LinkedList<String> previous = history.get(position - 1);
					if (selection.equals(previous)) {
						history.remove(--position);
					} else {
						break;
					}
				}
			}
		}

		/**
		 * Add a selection list to the branch history. If we are in the middle
		 * of a branch (e.g. we had gone 'back' in history) a new branch history
		 * will be created.
		 */
		public void add(LinkedList<String> history) {
			// Paused while Back/Next replay a selection, so replaying does not add entries.
			if (!recording) {
				return;
			}
			// Do not record null.
			if (history == null) {
				return;
			}
			// Do not record duplicates.
			if (position >= 0 && this.history.get(position).equals(history)) {
				return;
			}

			// Throw away any 'branches' of history in the 'future'.
			if (position < this.history.size() - 1) {
				// For example, [A, B, C] at position 0 followed by adding D gives [A, D].
				this.history = new LinkedList<LinkedList<String>>(
						this.history.subList(0, position + 1));
			}

			this.history.addLast(history);

			// Keeps at most 10 entries. When an 11th is added, the oldest is dropped and
			// `position` stays at 9.
			if (this.history.size() > 10) {
				this.history.removeFirst();
			}

			position = this.history.size() - 1;
		}

		public void clear() {
			history.clear();
			position = -1;
		}

		void pauseRecording() {
			recording = false;
		}

		void resumeRecording() {
			recording = true;
		}

		/**
		 * Lists entries with their indexes and marks the current one with "-> ".
		 */
		@Override
		public String toString() {
			StringBuilder builder = new StringBuilder();
			builder.append(this.getClass().getSimpleName()).append('\n');
			builder.append('{');
			for (int i = 0; i < history.size(); i++) {
				if (i == position) {
					builder.append("-> ");
				}
				builder.append(i).append(": (");
				LinkedList<String> sel = history.get(i);
				for (String uri : sel) {
					builder.append(uri).append(' ');
				}
				builder.append(")\n");
			}
			builder.append('}');
			return builder.toString();
		}
	}
}
