// Stand-in for the platform's com.zentaria.widgets.events.CsTreeEvent: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets.events;

public class CsTreeEvent {
	/** The selected node ids. */
	private String[] selection = new String[0];

	public CsTreeEvent() {
	}

	public CsTreeEvent(String[] selection) {
		this.selection = selection;
	}

	/** The tree whose selection changed. */
	private Object source;

	public CsTreeEvent(String[] selection, Object source) {
		this.selection = selection;
		this.source = source;
	}

	public String[] b() {
		return selection;
	}

	public String[] getNewSelection() {
		return new String[0];
	}

	public String[] getOldSelection() {
		return new String[0];
	}

	public String[] getSelectedIds() {
		return selection;
	}

	/** The selected node ids (b()). */
	public String[] getSelectedTags() {
		return b();
	}

	public String[] getSelection() {
		return selection;
	}

	public Object getSource() {
		return source;
	}
}
