// Stand-in for the platform's com.zentaria.widgets.events.CsTreeCheckedEvent: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets.events;

import com.zentaria.widgets.CsTreeNode;

public class CsTreeCheckedEvent {
	public CsTreeCheckedEvent() {
	}

	/** The node whose box was ticked or cleared, and its state now. */
	private CsTreeNode node;

	private boolean checked;

	public CsTreeCheckedEvent(CsTreeNode node, boolean checked) {
		this.node = node;
		this.checked = checked;
	}

	public CsTreeNode getNode() {
		return node;
	}

	public boolean isChecked() {
		return checked;
	}
}
