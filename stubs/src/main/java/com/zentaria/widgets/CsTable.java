// Stand-in for the platform's com.zentaria.widgets.CsTable: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets;

import com.zentaria.gui.ToggleDesktopAction;
import com.zentaria.util.classes.LabelInfo;
import com.zentaria.util.methods.TableColor;
import com.zentaria.widgets.actions.CsActionManager;
import com.zentaria.widgets.events.CsKeyAdapter;
import com.zentaria.widgets.events.CsMouseAdapter;
import com.zentaria.widgets.menus.CsMenuManager;
import java.util.List;

public class CsTable extends CsWidget {
	/** Parts made when first asked for. */
	private final java.util.Map<String, Object> parts = new java.util.HashMap<>();

	public CsTable() {
	}

	public CsTable(String wname) {
		setWidgetTag(wname);
	}

	public CsTable(String a0, boolean a1) {
		setWidgetTag(a0);
	}

	/** The property table the table shows (its cells are the table's rows), and the selected cell. */
	private com.zentaria.propwidgets.PropTable view;

	private CsTableSelection selection = new CsTableSelection();

	public CsTable(String tag, com.zentaria.propwidgets.PropTable view) {
		setWidgetTag(tag);
		this.view = view;
	}

	public CsTableSelection C() {
		return null;
	}

	public void D() {
	}

	public void K() {
	}

	public void a(Object csTableAdapter) {
	}

	public void activate() {
	}

	public void addCellKeyAdapter(CsKeyAdapter keyAdapter) {
	}

	/** The key listeners of the table's cells. */
	private final java.util.List<CsKeyAdapter> cellKeyListeners = new java.util.ArrayList<>();

	public void addCellKeyListener(CsKeyAdapter keyAdapter) {
		cellKeyListeners.add(keyAdapter);
	}

	/** A key pressed in the selected cell (its code: the character, plus 1024 with Ctrl held): the listeners of that key stroke are told. */
	public void pressKey(int keyCode) {
		com.zentaria.widgets.events.CsKeyEvent event = new com.zentaria.widgets.events.CsKeyEvent(this, keyCode);
		for (CsKeyAdapter listener : new java.util.ArrayList<>(cellKeyListeners)) {
			int[] strokes = listener.getKeyStrokesToListenTo();
			if (!event.isConsumed() && (strokes == null || java.util.Arrays.stream(strokes).anyMatch(stroke -> stroke == keyCode))) {
				listener.keyPressed(event);
			}
		}
	}

	public void addMouseListener(Object mouseDoubleClickListener) {
	}

	public void addRow(String[] row) {
	}

	public void addTableListener(Object csTableAdapter) {
	}

	public void be() {
	}

	public void beginUpdate() {
	}

	public void bf() {
	}

	public void clearCellError(int a0, int a1) {
	}

	public void clearContent() {
	}

	public void clearRows() {
	}

	public void clearSelection() {
	}

	public Object createCellCommand(String caption, int a1, int a2, String libraryName, boolean a4) {
		return null;
	}

	public Object createValueCommand(int rowIndex, int a1, String a2) {
		return null;
	}

	public void dispose() {
	}

	public void editCell(int a0, int a1) {
	}

	public void enableSorting() {
	}

	public void endUpdate() {
	}

	public void fitColumns() {
	}

	public Placeholder_CsTable_getActionBar getActionBar() {
		return (Placeholder_CsTable_getActionBar) parts.computeIfAbsent("getActionBar", k -> new Placeholder_CsTable_getActionBar());
	}

	public CsActionManager getActionManager() {
		return super.getActionManager();
	}

	/** The text of the cell (numbered from 0) of the table shown; an empty new row or cell is empty. */
	public String getCellText(int row, int column) {
		String[][] rows = view == null ? new String[0][] : view.getValues();
		return row < rows.length && rows[row] != null && column < rows[row].length && rows[row][column] != null ? rows[row][column] : view == null ? null : "";
	}

	public Object getCellValue(int row, int a1) {
		return null;
	}

	/** A column of the table: the columns of a property table are typed into. */
	public Placeholder_CsTable_getColumn getColumn(int column) {
		return new Placeholder_CsTable_getColumn(view != null);
	}

	public int getColumnCount() {
		return 0;
	}

	public List<Integer> getColumnIndices() {
		return new java.util.ArrayList<>();
	}

	public String[] getColumnValues(int a0) {
		return new String[0];
	}

	public String[][] getData() {
		return null;
	}

	public CsMenuManager getMenuManager() {
		return super.getMenuManager();
	}

	public int getRowCount() {
		return 0;
	}

	public String[] getRowData(int row) {
		return new String[0];
	}

	public String[] getRowValues(int rowIdx) {
		return new String[0];
	}

	public String[][] getRowsValues(Object rows) {
		return null;
	}

	public CsTableSelection getSelection() {
		return selection;
	}

	public CsTableSelection getSelectionModel() {
		return null;
	}

	public String getTag() {
		return super.getTag();
	}

	public Object getValue(int row, int a1) {
		return null;
	}

	public String getValueAt(int row, int column) {
		return null;
	}

	public void h(int a0, int a1) {
	}

	/** Inserts the text at the end of the selected cell, which is then set. */
	public void insertText(String expression, boolean a1) {
		if (selection.hasSelection()) {
			setCellText(getCellText(selection.getRow(), selection.getColumn()) + expression, selection.getRow(), selection.getColumn());
		}
	}

	public void layoutColumns() {
	}

	public void refresh() {
	}

	public void refreshTable() {
	}

	public void removeAllRows() {
	}

	public void removeRows(int[] a0) {
	}

	public void removeTableListener(ToggleDesktopAction a0) {
	}

	public void scrollToSelection() {
	}

	public void selectCell(int row, int col) {
		selection = new CsTableSelection(row, col);
	}

	public void setActionManager(CsActionManager actionManager) {
		super.setActionManager(actionManager);
	}

	public void setAutoResize() {
	}

	public void setCellColor(TableColor col, int r, int c, boolean a3) {
	}

	public void setCellState(TableColor color, int row, int column, boolean hasError) {
	}

	/** Sets the cell (numbered from 0) of the table shown, written through its form's item; the table shows its rows again. */
	public void setCellText(String value, int row, int col) {
		if (view != null && view.getItem() != null) {
			view.getItem().setIndex(value, row, col);
			view.getItem().setDirty();
			if (getOpenPopup() != this) {
				// Set from its pop-up menu, the table shows its rows once the item chosen has run.
				com.zentaria.gui.DesktopConsole.show(view.getFieldName() + ": " + view.getFieldText());
			}
		}
	}

	public void setCellToolTip(String cellMessage, int row, int column) {
	}

	public void setCellValue(String a0, int row, int a2) {
	}

	public void setClickHandler(CsMouseAdapter searchResultsClickHandler) {
	}

	public void setContextMenu(Object modelInputContextMenu) {
	}

	public void setData(Object data) {
	}

	public void setEditable(boolean a0) {
	}

	public void setGridLines(boolean a0, boolean a1) {
	}

	public void setHeadersVisible(boolean a0, boolean a1) {
	}

	public void setLabelInfo(LabelInfo tableStyle) {
	}

	public void setMenuManager(CsMenuManager menuManager) {
		super.setMenuManager(menuManager);
	}

	public void setMultiSelection(boolean a0) {
	}

	public void setPreferredSize(int a0, int a1) {
	}

	public void setRowSorting(boolean a0) {
	}

	public void setScrollbars(boolean a0, boolean a1) {
	}

	public void setSelectedRows(int[] a0, int row) {
	}

	public void setSelection(CsTableSelection selection1) {
	}

	public void setSortable(boolean a0) {
	}

	public void setSortedColumn(int a0, int sortedColumn) {
	}

	public void setSortedColumnHandler(CsTable.ISortedColumnHandler iSortedColumnHandler) {
	}

	public void setTableId(String a0) {
	}

	public void setValue(Object value, int row, int a2) {
	}

	public void showMenu(String a0) {
		super.showMenu(a0);
	}

	public static class CsTableCell {
		public int row;

		public int column;

		public CsTableCell() {
		}
	}

	public interface ISortedColumnHandler {
	}
}
