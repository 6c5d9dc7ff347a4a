/*
 * Shows the external processes of the model's current batch as tables, one card per batch, and
 * maps toolbar and popup actions onto operations that the batch features run. Native process
 * events come through an inner listener and are checked against the open model. Matching events
 * reload a table and make that batch current. Each time table data arrives, the desktop's busy
 * indicator is set from the rows' status column. A toolbar menu modifier lists every feature whose
 * operation ID is "Batch" as radio actions. Per-row actions depend on storeTableRowIndex having
 * saved the selected row before they run.
 */
package com.zentaria.guimph.views;

import com.zentaria.gui.DesktopWindow;
import com.zentaria.guimph.events.GuiEvent;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.actions.ExternalProcessListAction;
import com.zentaria.guimph.actions.ExternalProcessViewAction;
import com.zentaria.guimph.actions.MphTargetedAction;
import com.zentaria.guimph.util.SolutionRunner;
import com.zentaria.model.dbimodel.BatchFeature;
import com.zentaria.model.dbimodel.BatchFeatureList;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.dbimodel.ModelEntityList;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.nativeutil.NativeContext;
import com.zentaria.nativeutil.NativeEventListener;
import com.zentaria.nativeutil.NativeEventSource;
import com.zentaria.nativeutil.data.ExternalProcessEvent;
import com.zentaria.nativeutil.data.ExternalProcessEventHandler;
import com.zentaria.nativeutil.properties.ActionSideEffect;
import com.zentaria.nativeutil.properties.ISideEffect;
import com.zentaria.nativeutil.properties.Property;
import com.zentaria.util.classes.UndoType;
import com.zentaria.util.methods.FlLocale;
import com.zentaria.widgets.CsDisplayTable;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.CsWidget;
import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.actions.CsActionContext;
import com.zentaria.widgets.actions.CsActionInfo;
import com.zentaria.widgets.actions.CsActionManager;
import com.zentaria.widgets.menus.CsMenu;
import com.zentaria.widgets.menus.CsMenuItemContainer;
import com.zentaria.widgets.menus.CsMenuManager;
import com.zentaria.widgets.menus.CsMenuModifier;
import com.zentaria.widgets.menus.CsMenuModifierGlobal;
import com.zentaria.widgets.menus.CsToolBarManager;
import com.zentaria.widgets.recorder.RecorderMenuRefreshCommand;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class ExternalProcessView extends AbstractTableView implements ExternalProcessEventHandler {
	public static final String ID = "external_process";
	/**
	 * Localized label that updateDoneStatus compares against the third column of each table row.
	 */
	private static final String doneLabel = FlLocale.getString("Done", true);
	/**
	 * Row last saved by storeTableRowIndex, or -1 when there is none. It is volatile so a value
	 * written by one thread is seen by readers on another.
	 */
	private volatile int tableRowIndex = -1;

	public ExternalProcessView() {
		super(ID);
		this.setDescription("External_process");
		this.setIcon(new CsIcon("window_external_process.png"));
	}

	/**
	 * Moves the batch selection on every ProcessMenuModifier attached to this view's toolbar.
	 * prepareFeature calls it each time a feature is prepared.
	 */
	@Override
	public void setDefaultActions() {
		Iterator iterator = this.getToolBarManager().getMenuModifiers().iterator();

		while (iterator.hasNext()) {
			CsMenuModifier modifier = (CsMenuModifier) iterator.next();
			if (modifier instanceof ProcessMenuModifier) {
				((ProcessMenuModifier) modifier).refreshSelection();
			}
		}

	}

	@Override
	public PropFeature getCurrentFeature() {
		return this.getCurrentBatchFeature();
	}

	@Override
	protected List<ModelEntityList<? extends ModelEntity>> getModelEntityLists() {
		MphDesktopWindow desktop = (MphDesktopWindow) this.getDesktop();
		// The view tracks only one entity list, the model's batch feature list.
		return Arrays.asList(new ModelEntityList[] { (ModelEntityList) desktop.getModel().batch().feature() });
	}

	@Override
	protected void addExtraListeners() {
		NativeEventSource eventSource = NativeContext.getEventSource();
		if (eventSource != null) {
			// With no native event source available, no process events reach this view.
			eventSource.addListener(new ExternalProcessEventListener());
		}

	}

	@Override
	protected void removeExtraListeners() {
		NativeEventSource eventSource = NativeContext.getEventSource();
		if (eventSource != null) {
			eventSource.removeListener();
		}

	}

	@Override
	protected GuiEvent.Type getEventType() {
		return GuiEvent.Type.CURRENTBATCHCHANGED;
	}

	@Override
	protected PropFeature getFeatureFromEvent(GuiEvent guiEvent) {
		return guiEvent.getBatch();
	}

	@Override
	protected void prepareFeature(PropFeature feature) {
		// With no feature there is no process table to scan, so the busy indicator is cleared
		// here.
		if (feature == null) {
			this.setDoneStatus(false);
		}

		this.setDefaultActions();
	}

	@Override
	protected void onWidgetShown(PropFeature f, CsWidget w) {
		// Recomputes the indicator from the data already in the table being shown.
		this.updateDoneStatus(((CsDisplayTable) w).getTableData());
	}

	@Override
	protected String[][] getTableData(PropFeature feature) {
		return ((BatchFeature) feature).getModelData();
	}

	@Override
	protected String[] getColumnHeaders(PropFeature feature) {
		return ((BatchFeature) feature).getColumnHeaders();
	}

	@Override
	protected String[] getRowLabels(PropFeature feature) {
		// Process tables have no row labels.
		return new String[0];
	}

	@Override
	protected void onTableData(String[][] table) {
		this.updateDoneStatus(table);
	}

	@Override
	protected CsWidget createWidget(AbstractTableView.TableKey k) {
		// Each table gets its own action manager in a TABLE context that holds a fresh action for
		// every type in every group. The popup refers to those actions by name.
		CsDisplayTable table = new CsDisplayTable(this.getNamePrefix() + k.toString(), false);
		CsActionContext context = new CsActionContext(CsActionContext.Type.TABLE, table.getTag());
		CsActionManager actionManager = new CsActionManager(context);
		ExternalProcessViewAction.Type[][] groups = ExternalProcessViewAction.getActionGroups();

		for (int i = 0; i < groups.length; ++i) {
			ExternalProcessViewAction.Type[] group = groups[i];
			ExternalProcessViewAction.Type[] items = group;
			int count = group.length;

			for (int j = 0; j < count; ++j) {
				ExternalProcessViewAction.Type item = items[j];
				actionManager.addAction(new ExternalProcessViewAction(item, this, this.getDesktop()));
			}
		}

		table.setTableActionManager(actionManager);
		CsMenuManager popup = new CsMenuManager();
		popup.addMenu("tree", "Tree", null);

		// The popup has one "tree" menu with the groups in order and a separator after each group,
		// including the last one.
		for (int i = 0; i < groups.length; ++i) {
			ExternalProcessViewAction.Type[] group = groups[i];
			ExternalProcessViewAction.Type[] items = group;
			int count = group.length;

			for (int j = 0; j < count; ++j) {
				ExternalProcessViewAction.Type item = items[j];
				popup.addAction(item.getName(), "tree");
			}

			popup.addSeparator("tree");
		}

		table.setPopupMenuManager(popup);
		// Registering the card under the key string lets storeTableRowIndex and doOnShowBusy look
		// the table up again by name.
		cardPanel.addCard(k.toString(), table);
		return table;
	}

	public boolean isVerticallyScrollable() {
		return false;
	}

	@Override
	public void doOnShowBusy(boolean busy, boolean showProgress) {
		// Looks up the view-level actions by name in the manager that createToolBars installed.
		CsActionManager manager = this.getActionManager();
		ExternalProcessViewAction.Type[] types = ExternalProcessViewAction.getAllTypes();
		int count = types.length;

		for (int i = 0; i < count; ++i) {
			ExternalProcessViewAction.Type t = types[i];
			CsAction action = manager.getAction(new CsActionInfo(t.getName()));
			String tag = action.getTag();
			// Only these nine process actions are switched: they are disabled while busy and
			// enabled otherwise. Any other view action keeps its state.
			if (!ExternalProcessViewAction.Type.STOP.getName().equals(tag)
					&& !ExternalProcessViewAction.Type.CANCEL.getName().equals(tag)
					&& !ExternalProcessViewAction.Type.STOPALL.getName().equals(tag)
					&& !ExternalProcessViewAction.Type.CANCELALL.getName().equals(tag)
					&& !ExternalProcessViewAction.Type.PROGRESS.getName().equals(tag)
					&& !ExternalProcessViewAction.Type.CLEAR_STATUS.getName().equals(tag)
					&& !ExternalProcessViewAction.Type.OPEN_LOG.getName().equals(tag)
					&& !ExternalProcessViewAction.Type.RERUN.getName().equals(tag)
					&& !ExternalProcessViewAction.Type.OPEN_FILE.getName().equals(tag)) {
				continue;
			}

			action.setEnabled(!busy);
		}

		// Every action on every card's table follows the busy flag, whatever its type.
		Iterator tagIterator = cardPanel.getCardNames().iterator();

		while (tagIterator.hasNext()) {
			CsDisplayTable table = (CsDisplayTable) cardPanel.getCard((String) tagIterator.next());
			CsAction[] actions = table.getTableActionManager().getActions();
			int actionCount = actions.length;

			for (int i = 0; i < actionCount; ++i) {
				CsAction action = actions[i];
				action.setEnabled(!busy);
			}
		}

	}

	@Override
	public void createToolBars(CsToolBarManager toolbar) {
		// The manager built here becomes this view's action manager, and doOnShowBusy later looks
		// actions up in it by name.
		super.createToolBars(toolbar);
		CsActionManager actionManager = new CsActionManager(
				new CsActionContext(CsActionContext.Type.VIEW, this.getTag()));
		ExternalProcessViewAction.Type[] types;
		int count = (types = ExternalProcessViewAction.getAllTypes()).length;

		for (int i = 0; i < count; ++i) {
			ExternalProcessViewAction.Type t = types[i];
			actionManager.addAction(new ExternalProcessViewAction(t, this, this.getDesktop()));
		}
		// The list action must be in the manager before ProcessMenuModifier is built. Its
		// constructor runs refreshSelection, which fetches "externalprocesslistaction" and casts
		// it to ExternalProcessListAction.
		actionManager.addAction(new ExternalProcessListAction(this.getDesktop(), actionManager));
		this.setActionManager(actionManager);
		// Adds the toolbar buttons in this order.
		toolbar.addAction(ExternalProcessViewAction.Type.PROGRESS.getName(), "settingstoolbar");
		toolbar.addAction(ExternalProcessViewAction.Type.STOPALL.getName(), "settingstoolbar");
		toolbar.addAction(ExternalProcessViewAction.Type.CANCELALL.getName(), "settingstoolbar");
		toolbar.addAction(ExternalProcessViewAction.Type.STOP.getName(), "settingstoolbar");
		toolbar.addAction(ExternalProcessViewAction.Type.CANCEL.getName(), "settingstoolbar");
		toolbar.addAction(ExternalProcessViewAction.Type.RERUN.getName(), "settingstoolbar");
		toolbar.addAction(ExternalProcessViewAction.Type.CLEAR_STATUS.getName(), "settingstoolbar");
		toolbar.addAction(ExternalProcessViewAction.Type.OPEN_LOG.getName(), "settingstoolbar");
		toolbar.addAction(ExternalProcessViewAction.Type.OPEN_FILE.getName(), "settingstoolbar");
		// Built after setActionManager and after all actions have been added, because the
		// constructor already runs refreshSelection against this manager.
		ProcessMenuModifier modifier = new ProcessMenuModifier(actionManager, toolbar);
		toolbar.addMenuModifier(modifier, "settingstoolbar");
		// The "toolbar_tables" menu is driven by the list action and filled by the modifier.
		toolbar.addMenuWithAction("toolbar_tables", "", new CsActionInfo("externalprocesslistaction"), modifier,
				"settingstoolbar");
		((CsMenu) toolbar.getItem("settingstoolbar.toolbar_tables")).hasBlockingGet(false);
	}

	public void handleExternalProcessEvent(ExternalProcessEvent e) {
		MphDesktopWindow win = (MphDesktopWindow) this.getDesktop();
		Model m = win.getModel();
		// Events are dropped while the view is updating, when no model is open or it is no longer
		// in the model, and when the event names a different model tag.
		if (!this.updating && m != null && m.isInModel() && m.getTag().equals(e.getModelTag())) {
			try {
				// The handling-event flag is raised for the whole update, and the finally block
				// lowers it even if the update throws.
				win.getServerToClientPort().setHandlingEvent(true);
				this.doHandleExternalProcessEvent(e);
			} finally {
				win.getServerToClientPort().setHandlingEvent(false);
			}
		}

	}

	public void doHandleExternalProcessEvent(ExternalProcessEvent e) {
		com.zentaria.nativeutil.data.ExternalProcessEvent.ExternalProcessEventType type = e.getType();
		// The batch is resolved from the model by the event's batch tag.
		BatchFeature f = this.getBatchById(new AbstractTableView.TableKey(TableList.BATCH, e.getBatchTag()));
		// For case a only the data is reloaded. For case b the headers are reloaded first so the
		// new rows match them. Any other type changes no table, but for every type the batch
		// becomes current afterwards.
		switch (type) {
		case a:
			this.setData(f);
			break;
		case b:
			this.setColumnHeaders(f, f.getColumnHeaders(), false);
			this.setData(f);
			break;
		default:
			break;
		}

		((MphDesktopWindow) this.getDesktop()).getGuiModel().setCurrentBatch(f);
	}

	private void updateDoneStatus(String[][] t) {
		// Starts as all done. The scan clears it at the first row that has at least three columns
		// and whose third column differs from doneLabel. Example: status rows "Done", "Running"
		// leave the indicator busy, while "Done", "Done" clear it. Rows with fewer than three
		// columns are skipped, so a null or empty table also counts as all done.
		boolean allDone = true;
		if (t != null) {
		scan: {
			String[][] rows = t;
			int length = t.length;
			int i = 0;

			while (true) {
				if (i >= length) {
					break scan;
				}

				String[] row = rows[i];
				if (row.length >= 3) {
					String status = row[2];
					if (!doneLabel.equals(status)) {
						break;
					}
				}

				++i;
			}

			// Reached only by the inner break, meaning a row was found that is not done.
			allDone = false;
		}
		}

		// The indicator is busy exactly when some row is not done.
		this.setDoneStatus(!allDone);
	}

	protected void setDoneStatus(boolean status) {
		// Does nothing when the status line or its process indicator is absent.
		if (((MphDesktopWindow) this.getDesktop()).getStatusLineManager() != null && ((MphDesktopWindow) this
				.getDesktop()).getStatusLineManager().getProcessIndicator() != null) {
			((MphDesktopWindow) this.getDesktop()).getStatusLineManager().getProcessIndicator().setBusy(status);
		}

	}

	public void showAllProgress() {
		// The toolbar-wide actions (progress, cancel all, stop all) act on the current batch's
		// data child. They do nothing when there is no such child.
		BatchFeature b = this.getDataBatchFeature();
		if (b != null) {
			b.set("operation", "progress");
			b.run();
			// After the progress run, the toolbar is repopulated from the data feature's
			// grandparent container, provided both container levels exist.
			if (b.getContainer() != null && b.getContainer().getContainer() != null) {
				SolutionRunner.populateToolbar((MphDesktopWindow) this.getDesktop(),
						(BatchFeature) b.getContainer().getContainer());
			}
		}

	}

	public void cancelAll() {
		BatchFeature b = this.getDataBatchFeature();
		if (b != null) {
			b.set("operation", "cancel");
			b.run();
		}

	}

	public void stopAll() {
		BatchFeature b = this.getDataBatchFeature();
		if (b != null) {
			b.set("operation", "stop");
			b.run();
		}

	}

	public void stop() {
		// The per-row actions act on the process in the row saved by storeTableRowIndex. They do
		// nothing when no row is saved or the row is out of range.
		BatchFeature b = this.getCurrentExternalProcessFeature();
		if (b != null) {
			b.set("operation", "stop");
			b.run();
		}

	}

	public void cancel() {
		BatchFeature b = this.getCurrentExternalProcessFeature();
		if (b != null) {
			b.set("operation", "cancel");
			b.run();
		}

	}

	public void rerunJob() {
		BatchFeature b = this.getCurrentExternalProcessFeature();
		if (b != null) {
			b.set("operation", "rerun");
			b.run();
		}

	}

	public void clearStatus() {
		BatchFeature b = this.getCurrentExternalProcessFeature();
		if (b != null) {
			b.set("operation", "clear");
			b.run();
		}

	}

	public void openFile() {
		BatchFeature b = this.getCurrentExternalProcessFeature();
		if (b != null) {
			// Opening a file runs no operation. It fires every ActionSideEffect attached to the
			// operation's "filename" property and returns quietly when that property does not
			// exist.
			Property filenameProp = ((BatchFeature) b).getOperation().getPropSet().getFromAllProperty("filename");
			if (filenameProp == null) {
				return;
			}

			for (ISideEffect se : (List<ISideEffect>) (List) filenameProp.getSideEffects()) {
				if (se instanceof ActionSideEffect) {
					((ActionSideEffect) se).action(filenameProp);
				}
			}
		}

	}

	public void openLog() {
		BatchFeature b = this.getCurrentExternalProcessFeature();
		if (b != null) {
			// The log is refreshed with an "update" run, and then the process becomes the model
			// context.
			b.set("operation", "update");
			b.run();
			((MphDesktopWindow) this.getDesktop()).getModelContext().setContext(b);
		}

	}

	public BatchFeature getCurrentBatchFeature() {
		return ((MphDesktopWindow) this.getDesktop()).getGuiModel().getCurrentBatch();
	}

	public BatchFeature getCurrentExternalProcessFeature() {
		BatchFeature f = null;
		BatchFeature currentBatch = this.getCurrentBatchFeature();
		if (currentBatch != null) {
			BatchFeature dataBatch = this.getDataBatchFeature();
			int index = this.getTableRowIndex();
			// The saved index counts positions in the data child's active list. Example: with
			// three active entries, index 2 is used, while 3 or -1 gives null.
			if (dataBatch != null && index >= 0 && dataBatch.getFeature().getActiveList().size() > index) {
				f = (BatchFeature) dataBatch.getFeature().getActiveList().get(index);
			}
		}

		return (BatchFeature) f;
	}

	private int getTableRowIndex() {
		return this.tableRowIndex;
	}

	public void storeTableRowIndex() {
		int index = -1;
		// The visible card's name is a TableKey string, so it can be parsed back to find the
		// batch.
		String actionTag = cardPanel.getVisibleCard();
		if (actionTag != null) {
			AbstractTableView.TableKey k = new AbstractTableView.TableKey(actionTag);
			BatchFeature b = this.getBatchById(k);
			// The batch data is reloaded before the row is read, so the index matches the table as
			// it now stands.
			this.setData(b);
			CsDisplayTable t = (CsDisplayTable) this.getOrCreateWidget(k);
			index = t.getSelectedRowIndex();
		}

		this.tableRowIndex = index;
	}

	private BatchFeature getDataBatchFeature() {
		BatchFeature result = null;
		BatchFeature batch = this.getCurrentBatchFeature();
		if (batch != null) {
			BatchFeatureList list = batch.feature();
			@SuppressWarnings("unchecked")
			List<PropFeature> activeList = list.getActiveList();
			// Only a first active child whose operation ID is "Data" counts. Otherwise the result
			// is null.
			if (activeList.size() > 0 && "Data".equals(((PropFeature) activeList.get(0)).getOperation().getID())) {
				result = (BatchFeature) activeList.get(0);
			}
		}

		return result;
	}

	private BatchFeature getBatchById(AbstractTableView.TableKey k) {
		return ((MphDesktopWindow) this.getDesktop()).getModel().batch(k.tag);
	}

	private static String describeFeature(PropFeature f) {
		String comments = f.comments();
		String commentString = "";
		if (comments.length() > 0) {
			commentString = " - " + comments;
		}

		// Example: display string "3" with comments "run A" gives "#3 - run A". Empty comments
		// give "#3".
		return "#" + f.getDisplayString() + commentString;
	}

	private class ExternalProcessEventListener implements NativeEventListener {
		public void eventOccurred(String feature, String what, String eventTypeString) {
			// The event type comes by name from the native string and is wrapped with the feature
			// and detail strings before the model checks run.
			com.zentaria.nativeutil.data.ExternalProcessEvent.ExternalProcessEventType type = com.zentaria.nativeutil.data.ExternalProcessEvent.ExternalProcessEventType
					.valueOf(eventTypeString);
			ExternalProcessEvent e = new ExternalProcessEvent(type, feature, what);
			ExternalProcessView.this.handleExternalProcessEvent(e);
		}
	}

	public class ProcessMenuModifier extends CsMenuModifierGlobal {
		public ProcessMenuModifier(CsActionManager actionManager, CsToolBarManager menuManager) {
			this.setActionManager(actionManager);
			this.setMenuManager(menuManager);
			// Needs the "externalprocesslistaction" action to be present already, because
			// refreshSelection casts it.
			this.refreshSelection();
		}

		public void refreshSelection() {
			MphDesktopWindow w = (MphDesktopWindow) ExternalProcessView.this.getDesktop();
			BatchFeature currentBatch = w.getGuiModel().getCurrentBatch();
			BatchFeatureList list = w.getModel().batch().feature();
			String selectionKey = null;
			if (list.size() > 0) {
				String featureToSelectTag = currentBatch != null ? currentBatch.getTag() : null;
				// Example: batch-list entries Data, Batch1, Batch2 with Batch1 current start the
				// search at index 2 and select Batch2. With Batch2 current, the first pass finds
				// nothing after it, the second pass starts at 0, and Batch1 is selected. If no
				// entry is a Batch, the current batch's tag stays selected.
				int startIndex = currentBatch != null ? list.index(currentBatch.getTag()) + 1 : 0;

				// Look for the next "Batch" feature after the current one, wrapping around once.
				for (int i = 0; i < 2; ++i) {
					boolean found = false;

					for (int j = startIndex; j < list.size(); ++j) {
						if ("Batch".equals(((PropFeature) list.get(j)).getOperation().getID())) {
							featureToSelectTag = ((PropFeature) list.get(j)).getTag();
							found = true;
							break;
						}
					}

					if (found) {
						break;
					}

					// The second pass starts from the beginning to wrap around.
					startIndex = 0;
				}

				// The tag is still null only when there is no current batch and no Batch feature
				// exists. In that case the list action's target is cleared.
				if (featureToSelectTag != null) {
					PropFeature f = (PropFeature) list.get(featureToSelectTag);
					// A null menu name hands addAction no menu path.
					this.addBatchAction(f, currentBatch, (String) null);
					selectionKey = (new AbstractTableView.TableKey(f)).toString();
				}
			}

			((ExternalProcessListAction) this.getActionManager().getAction(new CsActionInfo("externalprocesslistaction")))
					.setTargetActionId(selectionKey);
		}

		protected void populateBatchMenu(CsMenuItemContainer c) {
			String fullName = c.getFullName();
			// Rebuilt from scratch on each call, so removed batches drop out and new ones appear.
			this.clearMenu(c);
			MphDesktopWindow w = (MphDesktopWindow) ExternalProcessView.this.getDesktop();
			BatchFeature currentBatch = w.getGuiModel().getCurrentBatch();
			Iterator iterator = w.getModel().batch().feature().iterator();

			while (iterator.hasNext()) {
				PropFeature f = (PropFeature) iterator.next();
				if ("Batch".equals(f.getOperation().getID())) {
					this.addBatchAction(f, currentBatch, fullName);
				}
			}

		}

		private void addBatchAction(PropFeature f, BatchFeature currentBatch, String fullName) {
			AbstractTableView.TableKey k = new AbstractTableView.TableKey(f);
			BatchSelectionAction action = new BatchSelectionAction(k.toString(),
					ExternalProcessView.describeFeature(f), ExternalProcessView.this.getDesktop(), this.getActionManager());
			// Batches are matched by tag, so the radio item of the current batch starts out
			// selected.
			if (currentBatch != null && f.tag().equals(currentBatch.tag())) {
				action.setSelected(true);
			}

			this.addAction(action, fullName);
		}

		protected void recordMenuRefresh(final CsMenuItemContainer c) {
			// Records the refresh as a toolbar command with the view's container tag and tag, plus
			// the menu's full name.
			RecorderMenuRefreshCommand command = new RecorderMenuRefreshCommand(
					ExternalProcessView.this.getContainerTag(), ExternalProcessView.this.getTag(), c.getFullName(),
					RecorderMenuRefreshCommand.RecordingType.TOOLBAR,
					ExternalProcessView.this.getTag());
			ExternalProcessView.this.getWidgetRecorder().record(command);
		}

		private class BatchSelectionAction extends MphTargetedAction {
			private CsActionManager actionManager;

			public BatchSelectionAction(String tag, String description, DesktopWindow hostDesktop,
					CsActionManager actionManager) {
				// A radio action in the "externalprocesslistaction" group, with no keyboard
				// accelerators.
				super(tag, "externalprocesslistaction", CsAction.ActionType.RADIO, description, null, false,
						new CsAction.KeyboardAccelerator[0]);
				this.setDesktop(hostDesktop);
				this.actionManager = actionManager;
			}

			@Override
			protected void runWithProgressView() {
				AbstractTableView.TableKey k = new AbstractTableView.TableKey(this.getTag());
				String batchTag = k.tag;
				// The batch is looked up again by tag because it may have been removed since the
				// menu was built. A missing batch clears the current batch instead.
				if (this.getWindow().getModel().batch().feature().index(batchTag) >= 0) {
					BatchFeature batch = this.getWindow().getModel().batch(batchTag);
					this.getWindow().getGuiModel().setCurrentBatch(batch);
				} else {
					this.getWindow().getGuiModel().setCurrentBatch((BatchFeature) null);
				}

				// Refreshes the selection so the list action targets the batch chosen here.
				ProcessMenuModifier.this.refreshSelection();
			}

			@Override
			protected CsActionManager getTargetActionManager() {
				return this.actionManager;
			}

			@Override
			protected UndoType updateSequenceState() {
				// Reports UndoType.NONE for this selection.
				return UndoType.NONE;
			}

			@Override
			public CsAction.BlockingType getBlockingType() {
				// Reports BlockingType.NONE.
				return CsAction.BlockingType.NONE;
			}
		}
	}
}
