// Stand-in for the platform's com.zentaria.propwidgets.PropColumnTable: members that the GUI calls, with plain default behaviour.
package com.zentaria.propwidgets;

import com.zentaria.widgets.CsTable;
import com.zentaria.widgets.CsWidget;

public class PropColumnTable extends PropTensorEdit implements PropWidgetHost {
	public CsTable table;

	public PropColumnTable() {
	}

	public PropColumnTable(String name, String description, int size) {
	}

	public void attach(PropData data) {
	}

	public CsWidget createWidget() {
		return null;
	}

	public void detach(PropData data) {
	}

	public void setInputPanel(Object info) {
	}
}
