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

public class CsTable extends CsWidget implements CsFormRegistry.Field {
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

	/**
	 * A table with rows of its own (no property table behind it): the columns added to it (header, whether typed into),
	 * its rows, and its listeners, told of a typed cell and of a selection.
	 */
	private final java.util.List<String> headers = new java.util.ArrayList<>();

	private final java.util.List<Boolean> editableColumns = new java.util.ArrayList<>();

	/** The columns of width 0 (hidden; their cells hold what the table's actions read). */
	private final java.util.Set<Integer> hiddenColumns = new java.util.HashSet<>();

	private String[][] rows = new String[0][];

	private final java.util.List<Object> listeners = new java.util.ArrayList<>();

	/** Made by a column (a text or image column) of the table. */
	void addColumn(String header, boolean editable, int width) {
		if (width == 0) {
			hiddenColumns.add(headers.size());
		}
		headers.add(header);
		editableColumns.add(editable);
	}

	public void addTableListener(Object csTableAdapter) {
		listeners.add(csTableAdapter);
	}

	private String cell(int row, int column) {
		return row >= 0 && row < rows.length && column >= 0 && column < rows[row].length && rows[row][column] != null ? rows[row][column] : "";
	}

	/** A table with columns and rows of its own is a field of the form that shows it (a property table's is its PropTable). */
	public String getFieldName() {
		return view == null && !headers.isEmpty() ? getTag() : null;
	}

	public String getFieldText() {
		return describeRows();
	}

	public void typeText(String text) {
		typeCell(text);
	}

	/** The own rows as the form shows them: the headers, then "n: a | b" a row (numbered from 1). */
	public String describeRows() {
		java.util.function.Function<String[], String> shown = row -> String.join(" | ", java.util.stream.IntStream.range(0, row.length)
				.filter(c -> !hiddenColumns.contains(c)).mapToObj(c -> row[c] == null ? "" : row[c]).toArray(String[]::new));
		StringBuilder text = new StringBuilder(shown.apply(headers.toArray(new String[0])));
		for (int r = 0; r < rows.length; r++) {
			text.append("\n      ").append(r + 1).append(": ").append(shown.apply(rows[r]));
		}
		return text.toString();
	}

	/** A typed cell: "row,column text" (numbered from 1), or the text into the first cell; a column not typed into refuses it. */
	public void typeCell(String text) {
		int row = 0;
		int column = 0;
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("(\\d+),(\\d+)\\s*(.*)").matcher(text);
		if (m.matches()) {
			row = Integer.parseInt(m.group(1)) - 1;
			column = Integer.parseInt(m.group(2)) - 1;
			text = m.group(3);
		}
		if (column >= editableColumns.size() || !editableColumns.get(column)) {
			throw new IllegalArgumentException(getTag() + ": column " + (column + 1) + " is not typed into");
		}
		setCellText(text, row, column);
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
		if (view == null) {
			return cell(row, column);
		}
		String[][] rows = view.getValues();
		return row < rows.length && rows[row] != null && column < rows[row].length && rows[row][column] != null ? rows[row][column] : view == null ? null : "";
	}

	public Object getCellValue(int row, int a1) {
		return view == null ? cell(row, a1) : null;
	}

	/** A column of the table: the columns of a property table are typed into. */
	public Placeholder_CsTable_getColumn getColumn(int column) {
		return new Placeholder_CsTable_getColumn(view != null || column < editableColumns.size() && editableColumns.get(column), header -> {
			if (column < headers.size()) {
				headers.set(column, header);
			}
		});
	}

	public int getColumnCount() {
		return Math.max(headers.size(), java.util.Arrays.stream(rows).mapToInt(r -> r.length).max().orElse(0));
	}

	public List<Integer> getColumnIndices() {
		return new java.util.ArrayList<>();
	}

	public String[] getColumnValues(int a0) {
		return java.util.stream.IntStream.range(0, rows.length).mapToObj(r -> cell(r, a0)).toArray(String[]::new);
	}

	public String[][] getData() {
		return view == null ? java.util.Arrays.stream(rows).map(String[]::clone).toArray(String[][]::new) : null;
	}

	public CsMenuManager getMenuManager() {
		return super.getMenuManager();
	}

	public int getRowCount() {
		return rows.length;
	}

	/** The row's values (numbered from 0), a property table's as its property holds them. */
	public String[] getRowData(int row) {
		String[][] shown = view == null ? rows : view.getValues();
		return row >= 0 && row < shown.length ? shown[row].clone() : new String[0];
	}

	public String[] getRowValues(int rowIdx) {
		return getRowData(rowIdx);
	}

	public String[][] getRowsValues(Object rows) {
		return java.util.Arrays.stream((int[]) rows).mapToObj(this::getRowData).toArray(String[][]::new);
	}

	public CsTableSelection getSelection() {
		return selection;
	}

	public CsTableSelection getSelectionModel() {
		return selection;
	}

	public String getTag() {
		return super.getTag();
	}

	public Object getValue(int row, int a1) {
		return view == null ? cell(row, a1) : null;
	}

	public String getValueAt(int row, int column) {
		return view == null ? cell(row, column) : null;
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
		if (view == null) {
			for (Object listener : new java.util.ArrayList<>(listeners)) {
				((com.zentaria.widgets.events.ICsTableListener) listener).selectionChanged(new com.zentaria.widgets.events.CsTableSelectionEvent(selection));
			}
		}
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
		if (view == null) {
			// A typed cell of an own row: set, then the listeners are told.
			setValue(value, row, col);
			for (Object listener : new java.util.ArrayList<>(listeners)) {
				((com.zentaria.widgets.events.ICsTableListener) listener).cellValueChanged(new com.zentaria.widgets.events.CsTableChangeEvent(this, row, col, value));
			}
			return;
		}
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
		setValue(a0, row, a2);
	}

	public void setClickHandler(CsMouseAdapter searchResultsClickHandler) {
	}


	/** The own rows (strings, or values shown as strings). */
	public void setData(Object data) {
		Object[][] values = data instanceof Object[][] ? (Object[][]) data : new Object[0][];
		rows = java.util.Arrays.stream(values).map(r -> java.util.Arrays.stream(r).map(v -> v == null ? null : String.valueOf(v)).toArray(String[]::new)).toArray(String[][]::new);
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
		selectCell(row, 0);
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
		if (view == null) {
			String[][] changed = java.util.Arrays.copyOf(rows, Math.max(rows.length, row + 1));
			for (int r = 0; r < changed.length; r++) {
				changed[r] = changed[r] == null ? new String[0] : changed[r];
			}
			changed[row] = java.util.Arrays.copyOf(changed[row], Math.max(changed[row].length, a2 + 1));
			changed[row][a2] = value == null ? null : String.valueOf(value);
			rows = changed;
		}
	}

	/** The pop-up menu a menu modifier fills (a table's row menu), shown when the table's menu opens. */
	private com.zentaria.widgets.menus.CsMenuModifierGlobal contextModifier;

	public void setContextMenu(Object modelInputContextMenu) {
		if (modelInputContextMenu instanceof com.zentaria.widgets.menus.CsMenuModifierGlobal) {
			contextModifier = (com.zentaria.widgets.menus.CsMenuModifierGlobal) modelInputContextMenu;
		} else if (modelInputContextMenu instanceof CsMenuManager) {
			setMenuManager((CsMenuManager) modelInputContextMenu);
		}
	}

	/** A row menu: the items its modifier gives for the selected row (chosen by action id). */
	public boolean showPopupMenu() {
		if (contextModifier == null) {
			return super.showPopupMenu();
		}
		if (contextModifier.getActionManager() == null) {
			contextModifier.setActionManager(getActionManager());
		}
		for (String id : contextModifier.describeItems()) {
			com.zentaria.widgets.actions.CsAction item = getActionManager() == null || !getActionManager().hasAction(id) ? null : getActionManager().getAction(id);
			com.zentaria.gui.DesktopConsole.show("  " + id + (item == null || item.getText() == null ? "" : "  " + item.getText().replaceFirst("^#", "")));
		}
		openPopup();
		return true;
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
