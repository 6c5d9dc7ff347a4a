// Stand-in for the platform's com.zentaria.propwidgets.PropTable: a table of a property's rows; typing "row,column text" sets a cell through the form's item, its toolbar actions act on it.
package com.zentaria.propwidgets;

import com.zentaria.gui.DesktopWindow;
import com.zentaria.nativeutil.properties.PropertyBinding;
import com.zentaria.widgets.CsFormRegistry;
import com.zentaria.widgets.WidgetFactory;
import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.actions.CsActionManager;
import java.util.List;

public class PropTable extends PropItem implements CsFormRegistry.Field {
	/** The property's name, the tag shown when it differs, the form's item for the property, the window and the toolbar actions. */
	protected String label;

	private String tag;

	private PropItemBase item;

	private DesktopWindow window;

	private CsActionManager actionManager;

	private final java.util.List<CsAction> toolbarActions = new java.util.ArrayList<>();

	public PropTable() {
	}

	public PropTable(String label, boolean width, boolean height, boolean editable) {
		this.label = label;
	}

	public PropTable(String label, String[] array, boolean width, boolean height, boolean editable) {
		this.label = label;
	}

	public String[] getHeaders() {
		PropertyBinding property = getProperty();
		return property == null || property.getAnnotations().getTableInfo() == null ? new String[0] : property.getAnnotations().getTableInfo().getColumnTitles();
	}

	public boolean getTableSettings() {
		return false;
	}

	public boolean[] getUnitFlags() {
		return new boolean[0];
	}

	/** The rows the property holds. */
	public String[][] getValues() {
		PropertyBinding property = getProperty();
		String[][] rows = property == null ? null : property.getStringMatrix();
		return rows == null ? new String[0][] : rows;
	}

	public boolean isFixedSize() {
		return false;
	}

	/** The property the table shows, through the form's item; null before a form binds it. */
	public PropertyBinding getProperty() {
		return item == null ? null : item.property;
	}

	/** The form's item for the table's property: what writes go through. */
	public PropItemBase getItem() {
		return item;
	}

	public DesktopWindow getWindow() {
		return window;
	}

	public void setActionManager(CsActionManager actionManager) {
		this.actionManager = actionManager;
		toolbarActions.forEach(actionManager::addAction);
	}

	/** A toolbar action of the table: its button reaches it through the table's action manager. */
	void addToolbarAction(CsAction action) {
		toolbarActions.add(action);
		if (actionManager != null) {
			actionManager.addAction(action);
		}
	}

	public void setCalculatedValues(boolean calculatedValues) {
	}

	/** The items of the table's row menu (menus of its actions), and the table shown once made. */
	private List contextMenuItems = new java.util.ArrayList<>();

	private com.zentaria.widgets.CsTable shownTable;

	public void setContextMenuItems(List contextMenuListenerList) {
		contextMenuItems = contextMenuListenerList;
	}

	/** The table as the widget its menus act on (its rows, its selected cell). */
	PropWidget host() {
		return this instanceof PropWidget ? (PropWidget) this : new PropWidget() {
			public com.zentaria.widgets.CsWidget getWidget() {
				return PropTable.this.getWidget();
			}

			public Object createWidget() {
				return getWidget();
			}

			public Object getTableWidget() {
				return getWidget();
			}

			public int getRowCount() {
				return PropTable.this.getValues().length;
			}
		};
	}

	/** The table shown: a right-click in a cell opens its row menu, which its items fill for the form's item of the property. */
	public com.zentaria.widgets.CsWidget getWidget() {
		if (shownTable == null && item != null) {
			shownTable = new com.zentaria.widgets.CsTable(getFieldName(), this);
			shownTable.setActionManager(new CsActionManager());
			com.zentaria.widgets.menus.CsMenuManager rowMenu = new com.zentaria.widgets.menus.CsMenuManager();
			for (Object menuItem : contextMenuItems) {
				if (menuItem instanceof PropWidget.PropWidgetListener) {
					PropWidget.PropWidgetListener listener = (PropWidget.PropWidgetListener) menuItem;
					listener.setTableHost(host());
					listener.updateContext(item);
					listener.setContextMenu(rowMenu, shownTable.getActionManager(), null);
				}
			}
			shownTable.setMenuManager(rowMenu);
		}
		return shownTable;
	}

	public void setRowHeight(Object rowHeight) {
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public void setToolBar(PropWidget2 toolbar) {
	}

	/** Rows loaded into the table: they replace the rows (overwrite) or follow them, written through the item. */
	public void setValues(String[][] values, boolean overwrite, int axis) {
		String[][] rows = values;
		if (!overwrite) {
			String[][] old = getValues();
			rows = java.util.Arrays.copyOf(old, old.length + values.length);
			System.arraycopy(values, 0, rows, old.length, values.length);
		}
		item.set(rows);
		item.setDirty();
	}

	public void setWindow(DesktopWindow window, WidgetFactory widgetFactory) {
		this.window = window;
	}

	public String getFieldName() {
		return tag != null ? tag : label;
	}

	public void bindForm(Object properties) {
		if (properties instanceof PropFactory) {
			PropItem bound = ((PropFactory) properties).getPropItem(label);
			item = bound instanceof PropItemBase ? (PropItemBase) bound : null;
			if (item != null) {
				attach(item);
				applyData(item);
			}
		}
	}

	/** The table is attached to the item hosting it (its window). */
	public void attach(PropWidgetHost ui) {
	}

	/** Gives the table the data of the item it shows (its window and entity). */
	public void applyData(PropWidgetData data) {
	}

	/** The column titles, then each row numbered from 1; the last number is the empty row a new entry is typed into. */
	public String getFieldText() {
		StringBuilder text = new StringBuilder(String.join(" | ", getHeaders()));
		String[][] rows = getValues();
		for (int row = 0; row < rows.length; row++) {
			text.append("\n      ").append(row + 1).append(": ").append(String.join(" | ", rows[row]));
		}
		return text.append("\n      ").append(rows.length + 1).append(":").toString();
	}

	/** "row,column text": sets that cell (numbered from 1) as typing into it does; the empty last row adds a row. */
	public void typeText(String text) {
		if (item == null) {
			throw new IllegalStateException(getFieldName() + " is not bound to properties");
		}
		String[] parts = text.split("\\s+", 2);
		String[] cell = parts[0].split(",");
		int row;
		int column;
		try {
			row = Integer.parseInt(cell[0]) - 1;
			column = Integer.parseInt(cell[1]) - 1;
		} catch (RuntimeException e) {
			throw new IllegalArgumentException("A table cell is typed as <row>,<column> <text>, not " + text);
		}
		if (row < 0 || row > getValues().length || column < 0 || column >= Math.max(1, getHeaders().length)) {
			throw new IllegalArgumentException("No cell " + (row + 1) + "," + (column + 1) + " in " + getFieldName());
		}
		item.setIndex(parts.length > 1 ? parts[1] : "", row, column);
		item.setDirty();
	}

	/** An item given the table it acts on (a menu of the table's actions takes it as its host). */
	public interface TableItem {
		public default void setTable(PropTable multipleEditTable) {
			if (this instanceof PropWidget.PropWidgetListener) {
				((PropWidget.PropWidgetListener) this).setTableHost(multipleEditTable.host());
			}
		}
	}

	/** An item of a table's toolbar (as a table's completion controller). */
	public interface ToolbarItem extends PropTable.TableItem {
		public default Object getIndex() {
			return null;
		}
	}
}
