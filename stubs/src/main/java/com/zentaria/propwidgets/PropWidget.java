// Stand-in for the platform's com.zentaria.propwidgets.PropWidget: members that the GUI calls, with plain default behaviour.
package com.zentaria.propwidgets;

import com.zentaria.gui.ToggleDesktopAction;
import com.zentaria.nativeutil.properties.PropSet;
import com.zentaria.nativeutil.properties.PropertyBinding;
import com.zentaria.widgets.CsWidget;
import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.actions.CsActionManager;
import com.zentaria.widgets.events.ICsTableListener;
import com.zentaria.widgets.menus.CsMenuManager;
import com.zentaria.widgets.menus.CsToolBarManager;

/**
 * Only the two constructors that take a label plus flags or tags mark a table widget. For such a
 * widget, the first getWidget call builds a CsTable from label and this, and later calls return
 * that same table; getTableWidget also returns it. Other widgets get whatever the table field
 * holds from getWidget, and null from getTableWidget. getPropertyModel likewise makes one
 * placeholder, kept in parts. All remaining members, the nested interfaces included, do nothing or
 * return null, zero, false or an empty action array.
 */
public class PropWidget extends PropTable {
	/** Parts made when first asked for. */
	private final java.util.Map<String, Object> parts = new java.util.HashMap<>();

	public PropertyBinding property;

	public CsWidget table;

	public PropWidget() {
	}

	public PropWidget(PropSet sequenceProperties, Object a1) {
	}

	public PropWidget(String groupName) {
	}

	/** A table widget of that property name. */
	public PropWidget(String groupName, Object isKnown, Object allowWildcard) {
		this.label = groupName;
		shownAsTable = true;
	}

	public PropWidget(String name, String[] tags, boolean isKnown, boolean allowWildcard) {
		this.label = name;
		shownAsTable = true;
	}

	/** True for a table widget: it shows its rows in a table (made when first asked for). */
	private boolean shownAsTable;

	public void addListener(Object listener) {
	}

	public void addPanel(String a0, PropPanel visiblePanel) {
	}

	public void addSelectionListener(ToggleDesktopAction a0) {
	}

	public void addTableListener(ICsTableListener selectionListener) {
	}

	public void applyData(PropWidgetData data) {
	}

	public void attach(PropWidgetHost ui) {
	}

	public Object c() {
		return null;
	}

	public void clearData(PropWidgetData data) {
	}

	public Object createWidget() {
		return null;
	}

	public CsAction[] getActions() {
		return new CsAction[0];
	}

	public Object getCellData() {
		return null;
	}

	public Object getCellValues() {
		return null;
	}

	public Object getComponent() {
		return null;
	}

	public String[][] getDisplayData() {
		return null;
	}

	public Placeholder_PropWidget_getPropertyModel getPropertyModel() {
		return (Placeholder_PropWidget_getPropertyModel) parts.computeIfAbsent("getPropertyModel", k -> new Placeholder_PropWidget_getPropertyModel());
	}

	public int getRowCount() {
		return 0;
	}

	public PropertyBinding getTableProperty() {
		return null;
	}

	public String[][] getTableValues() {
		return null;
	}

	public Object getTableWidget() {
		return shownAsTable ? getWidget() : null;
	}

	public CsWidget getWidget() {
		if (shownAsTable && table == null) {
			table = new com.zentaria.widgets.CsTable(label, this);
		}
		return table;
	}

	public boolean hasEmptyLastRow() {
		return false;
	}

	public void refreshWidget() {
	}

	public void removeListener(CsAction a0) {
	}

	public void removeSelectionListener(ToggleDesktopAction a0) {
	}

	public void removeTableListener(ICsTableListener selectionListener) {
	}

	public void setColumnGrouping(boolean a0) {
	}

	public void setDefaultRow(Object defaultRow) {
	}

	public void setEditable(boolean a0) {
	}

	public void setExpressionColumns(Object expressionColumns) {
	}

	public void setPropertySource(PropFactory prefProperties) {
	}

	public void setSortable(boolean sortable) {
	}

	public void showCard(String a0, boolean a1) {
	}

	public void update() {
	}

	public void updateCard() {
	}

	public void updateValue() {
	}

	public interface PropWidgetItem {
		public default void addTo(CsToolBarManager tBarManager, CsActionManager actionManager, String a2) {
		}

		public default void addToMenu(CsMenuManager menuManager, CsActionManager actionManager, String a2) {
		}

		public default void addToToolBar(CsToolBarManager toolBarManager, CsActionManager actionManager, String parentTag) {
		}

		public default String getTag() {
			return null;
		}

		public default void refresh(Object a0) {
		}

		public default void update(PropertyBinding property) {
		}

		public default void updateContext(PropertyBinding binding) {
		}
	}

	public interface PropWidgetListener extends PropWidget.PropWidgetItem, PropTable.ToolbarItem {
		public default void addEmptyMenu(CsMenuManager menuManager, CsActionManager actionManager, String zeroLevel) {
		}

		public default void addToolBarEntry(CsToolBarManager toolBarManager, CsActionManager actionManager, String liveSectionToolBarEntries) {
		}

		public default String getMenuKey() {
			return null;
		}

		public default String getTag() {
			return null;
		}

		public default void setContextMenu(CsMenuManager contextMenu, CsActionManager actionManager, String parent) {
		}

		public default void setHost(PropWidget widget) {
		}

		public default void setTableHost(PropWidget tableHost) {
		}

		public default void setToolBar(CsToolBarManager toolBarManager, CsActionManager actionManager, String parent) {
		}

		public default void setUpdateListener(PropertyBinding updateTo) {
		}

		public default void updateContext(PropertyBinding binding) {
		}
	}
}
