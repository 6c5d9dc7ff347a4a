// Stand-in for the platform's com.zentaria.widgets.CsGridLayoutInfo: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets;

public class CsGridLayoutInfo {
	public CsGridLayoutInfo() {
	}

	public int getColumn() {
		return 0;
	}

	public int getColumnSpan() {
		return 0;
	}

	public int getRow() {
		return 0;
	}

	public int getRowSpan() {
		return 0;
	}

	public void setHorizontalFill(int a0) {
	}

	public void setVerticalFill(int a0) {
	}
}
