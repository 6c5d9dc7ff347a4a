// Stand-in for the platform's com.zentaria.widgets.events.CsTreeEvent: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets.events;

public class CsTreeEvent {
	public CsTreeEvent() {
	}

	public String[] b() {
		return null;
	}

	public String[] getNewSelection() {
		return null;
	}

	public String[] getOldSelection() {
		return null;
	}

	public String[] getSelectedIds() {
		return null;
	}

	public String[] getSelectedTags() {
		return null;
	}

	public String[] getSelection() {
		return null;
	}

	public Object getSource() {
		return null;
	}
}
