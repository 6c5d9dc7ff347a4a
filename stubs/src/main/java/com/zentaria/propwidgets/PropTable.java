// Stand-in for the platform's com.zentaria.propwidgets.PropTable: members that the GUI calls, with plain default behaviour.
package com.zentaria.propwidgets;

import com.zentaria.gui.DesktopWindow;
import com.zentaria.widgets.WidgetFactory;
import com.zentaria.widgets.actions.CsActionManager;
import java.util.List;

public class PropTable extends PropItem {
	public PropTable() {
	}

	public PropTable(String label, boolean width, boolean height, boolean editable) {
	}

	public PropTable(String label, String[] array, boolean width, boolean height, boolean editable) {
	}

	public String[] getHeaders() {
		return new String[0];
	}

	public boolean getTableSettings() {
		return false;
	}

	public boolean[] getUnitFlags() {
		return new boolean[0];
	}

	public Object getValues() {
		return null;
	}

	public boolean isFixedSize() {
		return false;
	}

	public void setActionManager(CsActionManager actionManager) {
	}

	public void setCalculatedValues(boolean calculatedValues) {
	}

	public void setContextMenuItems(List contextMenuListenerList) {
	}

	public void setRowHeight(Object rowHeight) {
	}

	public void setTag(String tag) {
	}

	public void setToolBar(PropWidget2 toolbar) {
	}

	public void setValues(String[][] values, boolean overwrite, int axis) {
	}

	public void setWindow(DesktopWindow window, WidgetFactory widgetFactory) {
	}

	public static class TableItem {
		public TableItem() {
		}

		public void setTable(PropTable multipleEditTable) {
		}
	}

	public static class ToolbarItem extends PropTable.TableItem {
		public ToolbarItem() {
		}

		public Object getIndex() {
			return null;
		}
	}
}
