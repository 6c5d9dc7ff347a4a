// Stand-in for the platform's com.zentaria.propwidgets.PropRepeatList: members that the GUI calls, with plain default behaviour.
package com.zentaria.propwidgets;

import com.zentaria.widgets.CsTable;
import com.zentaria.widgets.CsWidget;

public class PropRepeatList extends PropEditField implements PropWidgetHost {
	public CsTable table;

	public PropRepeatList() {
	}

	public PropRepeatList(String name, boolean sorted) {
	}

	public void attach(PropData data) {
	}

	public CsWidget createWidget() {
		return null;
	}

	public void detach(PropData data) {
	}

	public void setInputPanel(PropPanel info) {
	}
}
