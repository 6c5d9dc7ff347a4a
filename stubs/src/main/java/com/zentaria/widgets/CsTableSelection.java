// Stand-in for the platform's com.zentaria.widgets.CsTableSelection: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets;

/**
 * Here a selection is one cell or none (row -1). When empty, getRow and getColumn give 0, while
 * the other row getters give -1.
 */
public class CsTableSelection {
	public CsTableSelection() {
	}

	/** The selected cell (numbered from 0); none when made without one. */
	private int row = -1;

	private int column = -1;

	public CsTableSelection(int row, int column) {
		this.row = row;
		this.column = column;
	}

	public boolean f() {
		return false;
	}

	public int getCellRow() {
		return row;
	}

	public int getColumn() {
		return Math.max(column, 0);
	}

	public int getFirstRow() {
		return row;
	}

	public int getIndex() {
		return row;
	}

	public int[] getIndices() {
		return row < 0 ? new int[0] : new int[] {row};
	}

	public int getLastRow() {
		return row;
	}

	public int getMaxIndex() {
		return row;
	}

	public int getRow() {
		return Math.max(row, 0);
	}

	public Object getRows() {
		return getSelectedRows();
	}

	public int getSelectedIndex() {
		return row;
	}

	public int getSelectedRow() {
		return row;
	}

	public int[] getSelectedRows() {
		return row < 0 ? new int[0] : new int[] {row};
	}

	public int h() {
		return 0;
	}

	public boolean hasMultipleRows() {
		return false;
	}

	public boolean hasRow() {
		return row >= 0;
	}

	public boolean hasSelection() {
		return row >= 0;
	}

	public boolean isEmpty() {
		return row < 0;
	}

	public boolean isSingle() {
		return row >= 0;
	}

	public boolean isSingleCell() {
		return row >= 0;
	}
}
