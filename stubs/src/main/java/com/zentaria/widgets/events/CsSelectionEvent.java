// Stand-in for the platform's com.zentaria.widgets.events.CsSelectionEvent: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets.events;

import com.zentaria.widgets.CsWidget;

public class CsSelectionEvent {
	public CsSelectionEvent() {
	}

	/** The widget whose selection changed. */
	private Object source;

	public CsSelectionEvent(Object source) {
		this.source = source;
	}

	/** The indices selected now. */
	private int[] selectedIndices = new int[0];

	public CsSelectionEvent(Object source, int[] selectedIndices) {
		this.source = source;
		this.selectedIndices = selectedIndices;
	}

	public int[] getNewSelection() {
		return new int[0];
	}

	public int[] getOldSelection() {
		return new int[0];
	}

	public int[] getSelectedIndices() {
		return selectedIndices;
	}

	public Object getSource() {
		return source;
	}

	public CsWidget getSourceWidget() {
		return source instanceof CsWidget ? (CsWidget) source : null;
	}

	public Object getWidget() {
		return source;
	}
}
