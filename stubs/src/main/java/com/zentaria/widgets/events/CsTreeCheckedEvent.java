// Stand-in for the platform's com.zentaria.widgets.events.CsTreeCheckedEvent: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets.events;

import com.zentaria.widgets.CsTreeNode;

public class CsTreeCheckedEvent {
	public CsTreeCheckedEvent() {
	}

	public CsTreeNode getNode() {
		return null;
	}

	public boolean isChecked() {
		return false;
	}
}
