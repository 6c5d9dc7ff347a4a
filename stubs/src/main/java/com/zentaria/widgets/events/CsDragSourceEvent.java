// Stand-in for the platform's com.zentaria.widgets.events.CsDragSourceEvent: the start of a drag of the selected tree nodes, and whether the source allows it.
package com.zentaria.widgets.events;

import java.util.List;

public class CsDragSourceEvent {
	public CsDragSourceEvent() {
	}

	/** Whether the drag source allows the drag. */
	private boolean allowed = true;

	/** The URIs of items dragged in from outside the tree; null for a drag of the tree's selected nodes. */
	public List<String> getUris() {
		return null;
	}

	public void setAllowed(boolean a0) {
		allowed = a0;
	}

	public boolean isAllowed() {
		return allowed;
	}
}
