// Stand-in for the platform's com.zentaria.propwidgets.PropTableAction: a table toolbar button (id table_<type>): rows added and deleted, and files loaded and saved, through the table's item.
package com.zentaria.propwidgets;

import com.zentaria.gui.DesktopWindow;
import com.zentaria.nativeutil.properties.PropAnnotationInfo;
import com.zentaria.widgets.WidgetFactory;
import com.zentaria.widgets.actions.CsAction;
import java.io.FileFilter;

public class PropTableAction extends CsAction {
	public static final Object SELECTABLE_ACTIONS = null;

	private PropTableAction.Type type;

	private PropTable table;

	private DesktopWindow window;

	public PropTableAction() {
	}

	public PropTableAction(PropTableAction.Type coreAppTableActionType, PropTable multipleEditTable) {
		super("table_" + coreAppTableActionType.name().toLowerCase(), coreAppTableActionType.name(), null);
		this.type = coreAppTableActionType;
		this.table = multipleEditTable;
		multipleEditTable.addToolbarAction(this);
	}

	public PropTableAction(PropTableAction.Type a0, PropTable multipleEditTable, PropAnnotationInfo.TableInfo tableInfo) {
		this(a0, multipleEditTable);
	}

	public void setFileFilter(FileFilter fileFilter) {
	}

	public void setWindow(DesktopWindow window, WidgetFactory widgetFactory) {
		this.window = window;
	}

	/**
	 * Add: an empty row; delete and move up or down: the rows given (numbered from 1, the selection); clear: all rows; load and
	 * save: the file given or asked for; range: the vector input dialog for the cell given ("row,column", the selected cell).
	 */
	protected void performAction() {
		if (!com.zentaria.widgets.CsFormRegistry.isShown(table)) {
			// The button went with the form that showed the table.
			throw new IllegalStateException("No table of " + getTag() + " is shown");
		}
		PropItemBase item = table.getItem();
		String[][] rows = table.getValues();
		switch (type) {
		case ADD:
			String[][] added = java.util.Arrays.copyOf(rows, rows.length + 1);
			added[rows.length] = new String[table.getHeaders().length];
			java.util.Arrays.fill(added[rows.length], "");
			item.set(added);
			item.setDirty();
			break;
		case DELETE:
		case MOVE_UP:
		case MOVE_DOWN:
			if (arguments == null || arguments.length == 0) {
				return;
			}
			int[] selected = new int[arguments.length];
			for (int i = 0; i < arguments.length; i++) {
				selected[i] = Integer.parseInt(String.valueOf(arguments[i])) - 1;
				if (selected[i] < 0 || selected[i] >= rows.length) {
					throw new IllegalArgumentException("No row " + arguments[i] + " in " + table.getFieldName());
				}
			}
			if (type == Type.DELETE) {
				item.remove(selected);
			} else {
				item.move(selected, java.util.Arrays.stream(selected).min().getAsInt() + (type == Type.MOVE_UP ? -1 : 1));
			}
			item.setDirty();
			break;
		case CLEAR:
			item.set(new String[0][]);
			item.setDirty();
			break;
		case RANGE:
			String[] cell = arguments == null || arguments.length == 0 ? new String[0] : String.valueOf(arguments[0]).split(",");
			if (cell.length != 2) {
				throw new IllegalArgumentException("A cell of " + table.getFieldName() + " is given as <row>,<column>");
			}
			item.showVectorInputDialog(new CellEdit(Integer.parseInt(cell[0].trim()) - 1, Integer.parseInt(cell[1].trim()) - 1));
			return;
		case LOAD:
		case SAVE:
			String path = arguments != null && arguments.length > 0 ? String.valueOf(arguments[0])
					: window.selectFile(type == Type.LOAD ? "Load_from_file" : "Save_to_file", null, type == Type.LOAD ? 0 : 1, null);
			if (path == null) {
				return;
			}
			boolean excel = path.toLowerCase().endsWith(".xlsx") || path.toLowerCase().endsWith(".xls");
			if (excel) {
				item.importFile(path, type == Type.LOAD, table, 0);
			} else if (type == Type.LOAD) {
				table.setValues(item.loadTable(path, 0, new char[] {'\t', ',', ';'}, table.getHeaders()), true, 0);
			} else {
				item.saveTable(path, rows, table.getHeaders());
			}
			break;
		default:
		}
		// The table shows its rows again.
		com.zentaria.gui.DesktopConsole.show(table.getFieldName() + ": " + table.getFieldText());
	}

	/** A cell's value list as the vector input dialog edits it: committed as typing into the cell does. */
	private class CellEdit implements PropArrayEdit {
		private final int row;

		private final int column;

		private String text;

		CellEdit(int row, int column) {
			this.row = row;
			this.column = column;
			String[][] rows = table.getValues();
			text = row >= 0 && row < rows.length && column >= 0 && column < rows[row].length ? rows[row][column] : "";
		}

		public String getText() {
			return text;
		}

		public void setText(String text) {
			this.text = text;
		}

		public void applyToPropEdit() {
			table.typeText((row + 1) + "," + (column + 1) + " " + text);
			com.zentaria.gui.DesktopConsole.show(table.getFieldName() + ": " + table.getFieldText());
		}

		public int getIndex() {
			return row;
		}

		public com.zentaria.nativeutil.properties.PropertyBinding getProperty() {
			return table.getProperty();
		}
	}

	public enum Type {
		ADD, ADD_CHILD, CLEAR, COPY, DELETE, DUPLICATE, FILTER, IMPORT, LOAD, MOVE_DOWN, MOVE_UP, PASTE, RANGE, SAVE;

		/** The type of a core table action by its name (e.g. "range"); null for another name. */
		public static PropTableAction.Type fromName(String actionString) {
			for (Type type : values()) {
				if (type.name().equalsIgnoreCase(actionString)) {
					return type;
				}
			}
			return null;
		}
	}
}
