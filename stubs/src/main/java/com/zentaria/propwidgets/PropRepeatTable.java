// Stand-in for the platform's com.zentaria.propwidgets.PropRepeatTable: members that the GUI calls, with plain default behaviour.
package com.zentaria.propwidgets;

import com.zentaria.widgets.CsWidget;

public class PropRepeatTable extends PropWidget {
	public PropRepeatTable() {
	}

	public PropRepeatTable(String name, boolean autoSize, boolean tickable) {
	}

	public PropRepeatTable(String name, String[] allNames, boolean autoSize, boolean tickable) {
	}

	public void attach(PropData data) {
	}

	public CsWidget createWidget() {
		return null;
	}

	public void detach(PropData data) {
	}

	public void refresh() {
	}
}
