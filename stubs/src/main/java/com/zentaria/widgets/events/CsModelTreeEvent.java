// Stand-in for the platform's com.zentaria.widgets.events.CsModelTreeEvent: a selection change in the model tree.
package com.zentaria.widgets.events;

import java.util.List;

public class CsModelTreeEvent {
	/** The nodes selected in the tree. */
	private List<Object> selection = new java.util.ArrayList<>();

	public CsModelTreeEvent() {
	}

	public CsModelTreeEvent(List<Object> selection) {
		this.selection = selection;
	}

	public List<Object> getSelection() {
		return selection;
	}
}
