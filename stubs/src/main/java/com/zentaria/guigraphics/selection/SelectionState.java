// Stand-in for the platform's com.zentaria.guigraphics.selection.SelectionState: members that the GUI calls, with plain default behaviour.
package com.zentaria.guigraphics.selection;

public class SelectionState {
	public SelectionState() {
	}

	public SelectionState(int[][] defs, int[][] alt, int[] a2, int[] a3, Object a4) {
	}

	public SelectionMode getMode() {
		return null;
	}

	public boolean isEmpty() {
		return false;
	}

	public void setAdjusting(boolean a0) {
	}
}
