// Stand-in for the platform's com.zentaria.widgets.events.CsSelectionEvent: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets.events;

import com.zentaria.widgets.CsWidget;

public class CsSelectionEvent {
	public CsSelectionEvent() {
	}

	public int[] getNewSelection() {
		return null;
	}

	public int[] getOldSelection() {
		return null;
	}

	public int[] getSelectedIndices() {
		return null;
	}

	public Object getSource() {
		return null;
	}

	public CsWidget getSourceWidget() {
		return null;
	}

	public Object getWidget() {
		return null;
	}
}
