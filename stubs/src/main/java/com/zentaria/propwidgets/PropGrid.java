// Stand-in for the platform's com.zentaria.propwidgets.PropGrid: members that the GUI calls, with plain default behaviour.
package com.zentaria.propwidgets;

public class PropGrid {
	public PropGrid() {
	}

	public PropGrid(String id, Object a1) {
	}

	public void add(Object selectionWidget, int gridRow, int a2) {
	}

	public void setLayoutStyle(int a0) {
	}
}
