// Stand-in for the platform's com.zentaria.widgets.CsTableSelection: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets;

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
		return 0;
	}

	public int getColumn() {
		return Math.max(column, 0);
	}

	public int getFirstRow() {
		return 0;
	}

	public int getIndex() {
		return 0;
	}

	public int[] getIndices() {
		return new int[0];
	}

	public int getLastRow() {
		return 0;
	}

	public int getMaxIndex() {
		return 0;
	}

	public int getRow() {
		return Math.max(row, 0);
	}

	public Object getRows() {
		return null;
	}

	public int getSelectedIndex() {
		return 0;
	}

	public int getSelectedRow() {
		return 0;
	}

	public int[] getSelectedRows() {
		return new int[0];
	}

	public int h() {
		return 0;
	}

	public boolean hasMultipleRows() {
		return false;
	}

	public boolean hasRow() {
		return false;
	}

	public boolean hasSelection() {
		return row >= 0;
	}

	public boolean isEmpty() {
		return false;
	}

	public boolean isSingle() {
		return false;
	}

	public boolean isSingleCell() {
		return row >= 0;
	}
}
