// Stand-in for the platform's com.zentaria.widgets.events.CsTreeExpandCollapseEvent: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets.events;

import com.zentaria.widgets.CsTreeNode;

public class CsTreeExpandCollapseEvent {
	public CsTreeExpandCollapseEvent() {
	}

	public CsTreeNode a() {
		return null;
	}
}
