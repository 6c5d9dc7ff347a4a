// Stand-in for the platform's com.zentaria.widgets.events.CsSelectionEvent: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets.events;

import com.zentaria.widgets.CsWidget;

public class CsSelectionEvent {
	public CsSelectionEvent() {
	}

	public int[] getNewSelection() {
		return new int[0];
	}

	public int[] getOldSelection() {
		return new int[0];
	}

	public int[] getSelectedIndices() {
		return new int[0];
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
