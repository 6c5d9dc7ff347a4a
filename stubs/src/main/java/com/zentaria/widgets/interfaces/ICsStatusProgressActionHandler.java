// Stand-in for the platform's com.zentaria.widgets.interfaces.ICsStatusProgressActionHandler: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets.interfaces;

/** What the status line's progress part asks of its view: its Cancel button, and opening the progress windows. */
public interface ICsStatusProgressActionHandler {
	void cancel();

	void showExternalProgress();

	void showProgressView();
}
