// Stand-in for the platform's com.zentaria.widgets.actions.CsRadioActionGroup: radio entries of which one is selected.
package com.zentaria.widgets.actions;

public class CsRadioActionGroup {
	/** The group's entries; at most one of them is selected (none until one is clicked or selected). */
	private final java.util.List<CsAction> members = new java.util.ArrayList<>();

	public CsRadioActionGroup() {
	}

	/** Adds the entry to the group. */
	public void join(CsAction action) {
		members.add(action);
		action.radioGroup = this;
	}

	/** Selects the entry, the others of the group no longer. */
	void select(CsAction action) {
		for (CsAction member : members) {
			member.setSelected(member == action);
		}
	}
}
