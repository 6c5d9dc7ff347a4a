// Stand-in for the platform's com.zentaria.propwidgets.PropCollapsibleSection: members that the GUI calls, with plain default behaviour.
package com.zentaria.propwidgets;

public class PropCollapsibleSection {
	public PropCollapsibleSection() {
	}

	public PropCollapsibleSection(String groupName) {
	}

	public void add(PropPanel internalPanel, int a1, int a2) {
	}

	public void setHorizontalSpacing(int a0) {
	}
}
