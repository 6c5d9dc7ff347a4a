// Stand-in for the platform's com.zentaria.widgets.CsTableSelection: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets;

public class CsTableSelection {
	public CsTableSelection() {
	}

	public boolean f() {
		return false;
	}

	public int getCellRow() {
		return 0;
	}

	public int getColumn() {
		return 0;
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
		return 0;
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
		return false;
	}

	public boolean isEmpty() {
		return false;
	}

	public boolean isSingle() {
		return false;
	}

	public boolean isSingleCell() {
		return false;
	}
}
