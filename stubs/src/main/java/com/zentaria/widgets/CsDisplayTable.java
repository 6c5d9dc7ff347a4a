// Stand-in for the platform's com.zentaria.widgets.CsDisplayTable: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets;

import com.zentaria.util.methods.TableColor;
import com.zentaria.widgets.actions.CsActionManager;
import com.zentaria.widgets.events.CsMouseAdapter;
import com.zentaria.widgets.events.ICsDisplayTableListener;
import com.zentaria.widgets.menus.CsMenuManager;

public class CsDisplayTable extends CsTable implements CsFormRegistry.Field {
	public CsDisplayTable() {
	}

	public CsDisplayTable(String a0, boolean a1) {
		setWidgetTag(a0);
	}

	public CsDisplayTable(String a0, boolean a1, int[] columnWidths) {
		setWidgetTag(a0);
	}

	/** The rows shown. */
	private String[][] rows = new String[0][];

	/** The column headers given, in order (later calls add columns). */
	private String[] headers = new String[0];

	public void a(String[] columnHeaders, CsDisplayTable.ColumnTypes[] columnTypes) {
		headers = java.util.stream.Stream.concat(java.util.Arrays.stream(headers), java.util.Arrays.stream(columnHeaders)).toArray(String[]::new);
	}

	public void a(String[][] data) {
		setData(data);
	}

	/** The selected row (-1: none) and the listeners told when it changes. */
	private int selectedRow = -1;

	private final java.util.List<ICsDisplayTableListener> tableListeners = new java.util.ArrayList<>();

	public void addDisplayTableListener(ICsDisplayTableListener iCsDisplayTableListener) {
		tableListeners.add(iCsDisplayTableListener);
	}

	public String getFieldName() {
		return getTag();
	}

	/** The selected row's number, from 0; empty when none is selected. */
	public String getFieldText() {
		return selectedRow < 0 ? "" : String.valueOf(selectedRow);
	}

	/** Typed input clicks a row: by its number, from 0, or the text of its first cell. */
	public void typeText(String text) {
		int row = -1;
		for (int i = 0; i < rows.length && row < 0; i++) {
			if (text.equals(String.valueOf(i)) || (rows[i].length > 0 && text.equals(String.valueOf(rows[i][0])))) {
				row = i;
			}
		}
		if (row < 0) {
			throw new IllegalArgumentException("No row " + text + " in " + getTag());
		}
		selectedRow = row;
		for (ICsDisplayTableListener listener : new java.util.ArrayList<>(tableListeners)) {
			listener.selectionChanged(getTag(), new int[] {row});
		}
	}

	public void addMouseListener(CsMouseAdapter resultsPresenter) {
	}

	public void clearRows() {
		rows = new String[0][];
		selectedRow = -1;
	}

	public void copyCellToClipboard(int column, int row) {
	}

	public void copyColumnToClipboard(int column, boolean withColumnHeader) {
	}

	/** Puts the rows (after the headers when asked), tab-separated, on the clipboard: printed as "Clipboard: ..." lines. */
	public void copyToClipboard(boolean copyHeaders, boolean copyNames) {
		if (copyHeaders) {
			com.zentaria.gui.DesktopConsole.show("Clipboard: " + String.join("\t", headers));
		}
		for (String[] row : rows) {
			com.zentaria.gui.DesktopConsole.show("Clipboard: " + String.join("\t", row));
		}
	}

	public void deleteRow(int a0) {
	}

	public String[] getColumnHeaders() {
		return headers.clone();
	}

	public TableColor getDefaultCellColor() {
		return null;
	}

	public int getRowCount() {
		return rows.length;
	}

	public int getSelectedColumn() {
		return 0;
	}

	public int getSelectedRow() {
		return selectedRow;
	}

	public int getSelectedRowIndex() {
		return 0;
	}

	private CsActionManager tableActions;

	public CsActionManager getTableActionManager() {
		return tableActions;
	}

	public String[][] getTableData() {
		return rows;
	}

	public String getTag() {
		return super.getTag();
	}

	private Object userObject;

	public Object getUserObject() {
		return userObject;
	}

	public void refreshCells() {
	}

	public void removeRow(int row) {
	}

	public void setCellColor(Object a0, int row, int col, boolean a3) {
	}

	public void setColumnNames(String[] columns) {
	}

	private CsActionManager contextActions;

	public void setContextActionManager(CsActionManager actionManager) {
		contextActions = actionManager;
	}

	@Override
	public CsActionManager getContextActionManager() {
		return contextActions;
	}

	public void setContextMenuManager(CsMenuManager manager) {
	}

	/** Shows the rows: each printed as "<tag>: cell | cell". */
	public void setData(String[][] displayData) {
		rows = displayData;
		selectedRow = -1;
		for (String[] row : displayData) {
			com.zentaria.gui.DesktopConsole.show(getTag() + ": " + String.join(" | ", java.util.Arrays.stream(row).map(String::valueOf).toArray(String[]::new)));
		}
	}

	public void setFillViewport() {
	}

	public void setPopupMenuManager(CsMenuManager popup) {
	}

	public void setRowData(Object tableRow, int row, boolean tryKeepRowHeaders) {
	}

	public void setSortable(boolean a0) {
	}

	public void setTableActionManager(CsActionManager actionManager) {
		tableActions = actionManager;
	}

	public void setUserObject(Object tableSettings) {
		userObject = tableSettings;
	}

	public static class ColumnTypes {
		public static Object a;

		public static CsDisplayTable.ColumnTypes b;

		public ColumnTypes() {
		}
	}
}
