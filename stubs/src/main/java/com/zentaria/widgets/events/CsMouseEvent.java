// Stand-in for the platform's com.zentaria.widgets.events.CsMouseEvent: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets.events;

import com.zentaria.widgets.CsDisplayTable;
import com.zentaria.widgets.CsWidget;

public class CsMouseEvent {
	public CsMouseEvent() {
	}

	/** The widget clicked. */
	private CsWidget widget;

	public CsMouseEvent(CsDisplayTable resultsTable, int a1, int a2) {
		widget = resultsTable;
	}

	public int getButton() {
		return 0;
	}

	public int getModifiers() {
		return 0;
	}

	public CsWidget getWidget() {
		return widget;
	}
}
