// Stand-in for the platform's com.zentaria.widgets.events.CsTreeEvent: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets.events;

public class CsTreeEvent {
	public CsTreeEvent() {
	}

	public String[] b() {
		return new String[0];
	}

	public String[] getNewSelection() {
		return new String[0];
	}

	public String[] getOldSelection() {
		return new String[0];
	}

	public String[] getSelectedIds() {
		return new String[0];
	}

	public String[] getSelectedTags() {
		return new String[0];
	}

	public String[] getSelection() {
		return new String[0];
	}

	public Object getSource() {
		return null;
	}
}
