// Stand-in for the platform's com.zentaria.widgets.events.ICsSelectionListener: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets.events;

public interface ICsSelectionListener {
	public void selectionChanged(CsSelectionEvent e);
}
