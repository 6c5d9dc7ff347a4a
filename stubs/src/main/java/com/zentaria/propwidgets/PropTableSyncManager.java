// Stand-in for the platform's com.zentaria.propwidgets.PropTableSyncManager: members that the GUI calls, with plain default behaviour.
package com.zentaria.propwidgets;

import com.zentaria.widgets.CsLabel;
import com.zentaria.widgets.CsTableSynchronizedWidget;

public class PropTableSyncManager {
	public PropTableSyncManager() {
	}

	public PropTableSyncManager(PropTable multipleEditTable) {
	}

	public void setLabel(int index, CsLabel lab) {
	}

	public void setWidget(int index, CsTableSynchronizedWidget widget) {
	}
}
