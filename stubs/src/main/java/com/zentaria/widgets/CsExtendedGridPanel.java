// Stand-in for the platform's com.zentaria.widgets.CsExtendedGridPanel: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets;

public class CsExtendedGridPanel extends CsContainer {
	public CsExtendedGridPanel() {
	}

	public CsExtendedGridPanel(String a0, Object a1) {
		setWidgetTag(a0);
	}

	public void addSpanning(Object divider, int a1, int a2, int a3, int a4) {
		addFormChild(divider);
	}

	public void addWidget(Object bottomGrid, int a1, int a2) {
		addFormChild(bottomGrid);
	}

	public void setAnchor(int a0) {
	}

	public void setColumnWidth(int a0, int a1) {
	}

	public void setFill(int a0) {
	}

	public void setGrowingColumns(int[] growingColumns) {
	}

	public void setRowHeight(int a0, int a1) {
	}
}
