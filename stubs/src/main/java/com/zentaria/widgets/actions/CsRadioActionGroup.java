// Stand-in for the platform's com.zentaria.widgets.actions.CsRadioActionGroup: radio entries of which one is selected.
package com.zentaria.widgets.actions;

public class CsRadioActionGroup {
	/** The group's entries; one of them is selected, at first the first one. */
	private final java.util.List<CsAction> members = new java.util.ArrayList<>();

	public CsRadioActionGroup() {
	}

	/** Adds the entry to the group; the first entry starts selected. */
	public void join(CsAction action) {
		if (members.isEmpty()) {
			action.setSelected(true);
		}
		members.add(action);
	}
}
