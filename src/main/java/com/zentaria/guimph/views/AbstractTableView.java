/*
 * Shows one table per feature, keeping one widget per feature in a card panel whose card names are
 * TableKey strings such as "table/tbl1". Subclasses supply the current feature, widget creation,
 * row labels, column headers and data. fillTable gathers these, prepends the row labels as a fixed
 * first column and writes the result into a CsDisplayTable. showFeature runs from preShow,
 * reInitView and matching GUI events, and the updating flag stops it from re-entering while a
 * table is being built. Listeners on the desktop's GUI event manager and on the model's entity
 * lists are always removed and re-added together.
 */
package com.zentaria.guimph.views;

import com.zentaria.gui.views.AbstractView;
import com.zentaria.guimph.events.GuiEvent;
import com.zentaria.guimph.events.IGuiEventListener;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.model.data.events.IEventHandler;
import com.zentaria.model.data.events.NODE_EVENT_TYPES;
import com.zentaria.model.data.events.NodeEvent;
import com.zentaria.model.dbimodel.BatchFeature;
import com.zentaria.model.dbimodel.EvaluationGroupFeature;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.dbimodel.ModelEntityList;
import com.zentaria.model.dbimodel.PrimitiveModelEntity;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.dbimodel.TableFeature;
import com.zentaria.model.util.EventManagerWrapper;
import com.zentaria.model.util.EventWrapper;
import com.zentaria.model.util.MetaModelUtil;
import com.zentaria.util.exceptions.FlException;
import com.zentaria.util.methods.FlStringUtil;
import com.zentaria.widgets.CsCardPanel;
import com.zentaria.widgets.CsContentPanel;
import com.zentaria.widgets.CsDisplayTable;
import com.zentaria.widgets.CsWidget;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * An <code>AbstractTableView</code> is a view that shows a single table. The
 * particulars of the table are specific to the view type.
 */
public abstract class AbstractTableView extends AbstractView implements
		IGuiEventListener, IEventHandler {

	/**
	 * Category of a feature's table, used as the first part of a TableKey's string form.
	 */
	protected enum TableList {
		BATCH, EVALUATION_GROUP, TABLE, OTHER
	}

	/**
	 * Identifies one table by type and tag; its string form, e.g. BATCH with tag "b1" gives
	 * "batch/b1", is the card name used for every card-panel call, and the String constructor
	 * parses that form back.
	 */
	public static class TableKey {
		public final TableList type;
		public final String tag;

		public TableKey(TableList type, String tag) {
			super();
			this.type = type;
			this.tag = tag;
		}

		/**
		 * A feature that is not a batch, evaluation group or table feature maps to OTHER; the
		 * order of the instanceof checks decides the type if a class extends more than one of
		 * these.
		 */
		public TableKey(PropFeature feature) {
			if (feature instanceof BatchFeature)
				this.type = TableList.BATCH;
			else if (feature instanceof EvaluationGroupFeature)
				this.type = TableList.EVALUATION_GROUP;
			else if (feature instanceof TableFeature)
				this.type = TableList.TABLE;
			else
				this.type = TableList.OTHER;
			this.tag = feature.tag();
		}

		/**
		 * Splits at the first slash, so "table/a/b" yields type TABLE and tag "a/b"; a key without
		 * a slash makes indexOf return -1 and substring throw, and an unknown type makes valueOf
		 * throw IllegalArgumentException.
		 */
		public TableKey(String key) {
			int index = key.indexOf('/');
			String type = key.substring(0, index);
			String tag = key.substring(index + 1);
			// Case conversion uses a fixed English locale so that, under a Turkish default locale
			// for example, "evaluation_group" still maps back to EVALUATION_GROUP.
			this.type = TableList.valueOf(type.toUpperCase(Locale.ENGLISH));
			this.tag = tag;
		}

		@Override
		public String toString() {
			return type.toString().toLowerCase(Locale.ENGLISH) + '/' + tag;
		}

		@Override
		public boolean equals(Object key) {
			if (key instanceof TableKey) {
				TableKey other = (TableKey) key;
				// Enum constants are compared by identity; a null tag would throw here.
				return type == other.type && tag.equals(other.tag);
			} else {
				return false;
			}
		}
	}

	protected AbstractTableView(String id) {
		super(id);
	}

	/**
	 * Builds the outer panel holding only the card panel; cardPanel stays null until this runs,
	 * and most methods below use it.
	 */
	public CsContentPanel createContentPanel() {
		CsContentPanel panel = new CsContentPanel(this.getNamePrefix()
				+ "main");
		this.cardPanel = new CsCardPanel(this.getNamePrefix()
				+ "tablecards", 1);
		panel.i(3);
		panel.a(this.cardPanel, 0, 0);
		return panel;
	}

	protected String getNamePrefix() {
		return "";
	}

	@Override
	public void reInitView(boolean flush) {
		// The raw-type cast treats the p() result of the card panel as strings; each one is handed
		// to f() before listeners are rebuilt and the current feature is shown again.
		List<String> tags = (List<String>) (List) this.cardPanel.p();
		for (String tag : tags)
			this.cardPanel.f(tag);
		// Unregistering first keeps the view from being added twice to the GUI event manager and
		// the model lists.
		this.unregisterListeners();
		this.registerListeners();
		this.setDefaultActions();
		// A failure whose message is "Cannot_open_file_for_writing" falls back to showing no
		// feature instead of aborting the reinit; any other FlException propagates.
		try {
			this.showFeature(this.getCurrentFeature());
		} catch (FlException e) {
			if ("Cannot_open_file_for_writing".equals(e.getMessage()))
				this.showFeature((PropFeature) null);
			else
				throw e;
		}
		super.reInitView(flush);
	}

	@Override
	public void dispose() {
		this.unregisterListeners();
		// cardPanel is null if dispose runs before createContentPanel, so the card loop is
		// guarded.
		if (this.cardPanel != null) {
			List<String> tags = (List<String>) (List) this.cardPanel.p();
			for (String tag : tags)
				this.cardPanel.f(tag);
		}
		super.dispose();
	}

	@Override
	public void preShow() {
		this.unregisterListeners();
		this.registerListeners();
		this.showFeature(this.getCurrentFeature());
		super.preShow();
	}

	/**
	 * Goes through getOrCreateWidget so a widget exists before U() is called on it; with no
	 * current feature nothing happens.
	 */
	public void onFocus() {
		PropFeature feature = this.getCurrentFeature();
		if (feature != null) {
			TableKey key = new TableKey(feature);
			CsWidget widget = this.getOrCreateWidget(key);
			widget.U();
		}
	}

	/**
	 * Calls the subclass's createWidget only when b() on the key string is false, then returns
	 * what c() gives for that same string.
	 */
	protected CsWidget getOrCreateWidget(TableKey key) {
		if (!this.cardPanel.b(key.toString()))
			this.createWidget(key);
		CsWidget widget = this.cardPanel.c(key
				.toString());
		return widget;
	}

	/**
	 * Displays the table supposed to show up for a feature. This method does
	 * not normally have to be called by client code. Typically, you will want
	 * to use {@link #setData(PropFeature)} to set data for a feature instead.
	 * 
	 * @param feature
	 *            the feature to show
	 */
	protected void showFeature(PropFeature feature) {
		// Refresh widgets as needed
		this.prepareFeature(feature);
		// If there is no feature specified, show a view for no feature
		if (feature == null) {
			// For a null feature clearView runs once and the method ends here.
			this.clearView();
			return;
			// Otherwise, show the correct feature
		} else if (!this.updating) {
			// Setting updating before the subclass hooks run makes a nested showFeature call skip
			// straight to clearView; the finally resets it even when a hook throws.
			try {
				this.updating = true;
				TableKey key = new TableKey(feature);
				// Call feature type specific update code
				this.onFeatureSelected(feature);
				// A first visit builds the table through fillTable with headers, so
				// onFeatureSelected runs twice then, once above and once in fillTable; otherwise
				// only onWidgetShown runs.
				if (!this.cardPanel.b(key.toString()))
					this.fillTable(feature, true);
				else
					this.onWidgetShown(feature, this.getOrCreateWidget(key));
				// The card named by the key string is passed to g() in both branches.
				this.cardPanel
						.g(key.toString());
			} finally {
				this.updating = false;
			}
		}
		// clearView also runs after a feature is shown, and it is the only step when updating was
		// already true.
		this.clearView();
	}

	/**
	 * Sets table data for a feature.
	 * 
	 * @param feature
	 *            the feature to relate the data to
	 */
	public void setData(PropFeature feature) {
		// Passing false means column headers are neither fetched nor reapplied; only data and row
		// labels change.
		this.fillTable(feature, false);
	}

	/**
	 * Sets column headers for a table. Tables that already exist for the
	 * feature are not changed directly; subclasses are notified instead.
	 * 
	 * @param feature
	 *            the feature to relate the headers to
	 * @param columnHeaders
	 *            the column headers to set
	 */
	public void setColumnHeaders(PropFeature feature, String[] columnHeaders,
			boolean firstColumnFixed) {
		// A blank header is prepended for the row-label column, so {"A","B"} becomes {"","A","B"}.
		if (firstColumnFixed)
			columnHeaders = FlStringUtil.merge(
					new String[] { "" }, columnHeaders);
		TableKey key = new TableKey(feature);
		// If the widget for the feature's table is not yet created, create it
		// and set the column headers immediately
		if (!this.cardPanel.b(key.toString())) {
			// Headers are applied to a newly created widget only if it is a CsDisplayTable;
			// otherwise they are dropped.
			CsWidget widget = this.createWidget(key);
			if (widget instanceof CsDisplayTable) {
				this.applyColumnHeaders((CsDisplayTable) widget,
						columnHeaders, firstColumnFixed);
			}
			// Otherwise, let subclasses update the existing table
		} else
			this.onColumnHeadersSet(key, columnHeaders, firstColumnFixed);
	}

	protected void applyColumnHeaders(CsDisplayTable table,
			String[] columnHeaders, boolean firstColumnFixed) {
		// Null headers leave the table unchanged. Every column gets type a, and the first gets b
		// when it holds row labels; the type array always has one entry per header.
		if (columnHeaders != null) {
			CsDisplayTable.ColumnTypes[] columnTypes = new CsDisplayTable.ColumnTypes[columnHeaders.length];
			Arrays.fill(columnTypes, CsDisplayTable.ColumnTypes.a);
			if (firstColumnFixed)
				columnTypes[0] = CsDisplayTable.ColumnTypes.b;
			table.a(columnHeaders, columnTypes);
		}
	}

	protected void fillTable(PropFeature feature, boolean showData) {
		this.onFeatureSelected(feature);
		CsWidget widget = this.getOrCreateWidget(new TableKey(feature));
		if (widget instanceof CsDisplayTable) {
			CsDisplayTable table = (CsDisplayTable) widget;
			String[][] data;
			String[] rows;
			// Data and labels are gathered with updating set to true, then the previous value is
			// restored, so a call from inside showFeature keeps that method's flag; a widget that
			// is not a CsDisplayTable receives nothing.
			boolean wasUpdating = this.updating;
			this.updating = true;
			try {
				data = this.getTableData(feature);
				rows = this.getRowLabels(feature);
			} finally {
				this.updating = wasUpdating;
			}
			this.onTableData(data);
			// The table's monitor is held while headers and data are applied together.
			synchronized (table) {
				String[] columnHeaders = null;
				if (showData)
					columnHeaders = this
							.getColumnHeaders(feature);
				// A non-empty label array turns on the fixed first column; an empty one leaves
				// data and headers as returned. rows[i] is read for each data row, so there must
				// be at least as many labels as rows.
				boolean firstColumnFixed = rows.length > 0;
				if (firstColumnFixed) {
					if (columnHeaders != null)
						columnHeaders = FlStringUtil.merge(
								new String[] { "" },
								columnHeaders);
					String[][] newData = new String[data.length][];
					for (int i = 0; i < data.length; i++) {
						newData[i] = new String[data[i].length + 1];
						// Example: label "x" with row {"1","2"} becomes {"x   ","1","2"}, the
						// label followed by three spaces.
						newData[i][0] = rows[i] + AbstractTableView.columnPadding;
						System.arraycopy(data[i], 0, newData[i], 1,
								data[i].length);
					}
					data = newData;
				}
				// Headers exist only when showData is true, so setData keeps the table's current
				// headers.
				if (columnHeaders != null)
					this.applyColumnHeaders(table, columnHeaders,
							firstColumnFixed);
				table.a(data);
				this.onTableFilled(table, feature);
			}
		}
	}

	/**
	 * Goes to the features settings for the current feature.
	 */
	public void goToTableSettings() {
		// With no current feature nothing happens; otherwise the desktop's model context is set to
		// the feature.
		PropFeature feature = this.getCurrentFeature();
		if (feature != null)
			((MphDesktopWindow) this.getDesktop()).getModelContext()
					.setContext(feature);
	}

	/**
	 * Every NodeEvent is routed to onEntityRemoved, which acts only on REMOVECHILD.
	 */
	public void handleEvent(NodeEvent event) {
		this.onEntityRemoved(new EventWrapper(event));
	}

	protected void onEntityRemoved(EventWrapper event) {
		if (NODE_EVENT_TYPES.REMOVECHILD == event.getEventType()) {
			// The event object is cast to PropFeature, so any other object type from a registered
			// list would throw ClassCastException.
			PropFeature feature = (PropFeature) event.getObject();
			TableKey key = new TableKey(feature);
			if (this.cardPanel.b(key.toString()))
				this.cardPanel.f(key.toString());
		}
	}

	public boolean onlyRefreshToolBarOnClientRefresh() {
		return true;
	}

	@Override
	public String getContainerTag() {
		return this.getTag();
	}

	public boolean getBlockDuringProgress() {
		return false;
	}

	public PrimitiveModelEntity getOwner() {
		return null;
	}

	protected void addExtraListeners() {
	}

	protected void removeExtraListeners() {
	}

	protected void clearView() {
	}

	public void setDefaultActions() {
	}

	public abstract PropFeature getCurrentFeature();

	protected abstract CsWidget createWidget(TableKey key);

	protected void prepareFeature(PropFeature feature) {
	}

	protected void onWidgetShown(PropFeature feature, CsWidget widget) {
	}

	protected void onFeatureSelected(PropFeature feature) {
	}

	protected void onTableData(String[][] data) {
	}

	protected void onColumnHeadersSet(TableKey key, String[] columnHeaders,
			boolean firstColumnFixed) {
	}

	protected void onTableFilled(CsDisplayTable table, PropFeature feature) {
	}

	protected abstract String[] getRowLabels(PropFeature feature);

	protected abstract String[] getColumnHeaders(PropFeature feature);

	protected abstract String[][] getTableData(PropFeature feature);

	protected abstract List<ModelEntityList<? extends ModelEntity>> getModelEntityLists();

	/**
	 * Adds the view to the GUI event manager and, for each list from getModelEntityLists, a queued
	 * REMOVECHILD handler with the string "entityRemoved"; unregisterListeners removes with the
	 * same arguments, so both must change together.
	 */
	private void registerListeners() {
		((MphDesktopWindow) this.getDesktop()).getGuiEventManager()
				.addListener(this);
		Model model = ((MphDesktopWindow) this.getDesktop()).getModel();
		EventManagerWrapper em = new EventManagerWrapper(model);
		List<ModelEntityList<? extends ModelEntity>> lists = this
				.getModelEntityLists();
		for (ModelEntityList list : lists)
			em.addListQueuedEventHandler(list,
					"entityRemoved", this,
					NODE_EVENT_TYPES.REMOVECHILD,
					MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
		this.addExtraListeners();
	}

	private void unregisterListeners() {
		((MphDesktopWindow) this.getDesktop()).getGuiEventManager()
				.removeListener(this);
		Model model = ((MphDesktopWindow) this.getDesktop()).getModel();
		// Unlike registerListeners, this skips the list handlers when the desktop has no model.
		if (model != null) {
			EventManagerWrapper em = new EventManagerWrapper(model);
			List<ModelEntityList<? extends ModelEntity>> lists = this
					.getModelEntityLists();
			for (ModelEntityList list : lists)
				em.removeListQueuedEventHandler(list,
						"entityRemoved", this,
						NODE_EVENT_TYPES.REMOVECHILD,
						MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
		}
		this.removeExtraListeners();
	}

	@Override
	public void handleGuiEvent(GuiEvent event) {
		// Only events whose type equals the subclass's getEventType are turned into a feature and
		// shown.
		if (event.getType().equals(this.getEventType()))
			this.showFeature(this.getFeatureFromEvent(event));
	}

	protected abstract PropFeature getFeatureFromEvent(GuiEvent event);

	protected abstract GuiEvent.Type getEventType();

	/**
	 * Spacing appended after each row label in fillTable.
	 */
	private static final String columnPadding = "   ";

	/**
	 * Reentrancy guard shared by showFeature and fillTable; protected, so subclasses can read or
	 * set it.
	 */
	protected boolean updating = false;
	protected CsCardPanel cardPanel;
}
