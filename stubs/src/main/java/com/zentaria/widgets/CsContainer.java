// Stand-in for the platform's com.zentaria.widgets.CsContainer: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets;

import com.zentaria.util.methods.TableColor;

public class CsContainer extends CsWidget {
	public CsContainer() {
	}

	public CsWidget findComponent(String tag) {
		return null;
	}

	public CsWidget findWidget(String tag) {
		return null;
	}

	public CsCardPanel getCardPanel(String a0) {
		return null;
	}

	public Object getChildren() {
		return null;
	}

	public int getPixelHeight() {
		return 0;
	}

	public int getPixelWidth() {
		return 0;
	}

	public CsPushButton getPushButton(String tag) {
		return null;
	}

	public CsToolBar getToolBar(String a0) {
		return null;
	}

	public CsTree getTree(String a0) {
		return null;
	}

	public CsWidget getWidget(String a0) {
		return null;
	}

	public Object getWidgets() {
		return null;
	}

	public void scrollToVisible(CsTable table) {
	}

	public void setBackground(TableColor a0) {
	}
}
