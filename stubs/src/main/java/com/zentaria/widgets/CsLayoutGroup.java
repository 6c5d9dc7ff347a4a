// Stand-in for the platform's com.zentaria.widgets.CsLayoutGroup: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets;

import com.zentaria.propwidgets.PropPanel;

public class CsLayoutGroup {
	public CsLayoutGroup() {
	}

	public void add(CsGridPanel contentPanel) {
	}

	public void b() {
	}

	public void register(PropPanel groupPanel) {
	}
}
