// Stand-in for the platform's com.zentaria.propwidgets.CellUpdateListener: members that the GUI calls, with plain default behaviour.
package com.zentaria.propwidgets;

public interface CellUpdateListener {
	public default void updateCell(int row, int column) {
	}
}
