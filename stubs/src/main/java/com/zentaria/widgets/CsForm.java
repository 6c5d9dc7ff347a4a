// Stand-in for the platform's com.zentaria.widgets.CsForm: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets;

import com.zentaria.widgets.actions.CsActionManager;

public class CsForm extends CsWidget {
	public CsForm() {
	}

	public CsForm(String a0, Object a1) {
	}

	public void a(CsGridPanel inputsPnl, String a1, boolean a2, Object a3, Object a4) {
	}

	public void addSection(CsGridPanel physicsInfoPanel, String a1, boolean a2, Object a3, Object a4) {
	}

	public Object findWidget(String toolbarTag) {
		return null;
	}

	public CsActionManager getToolbarActions(String toolbarTag) {
		return null;
	}

	public void moveGroupFocus(boolean a0) {
	}
}
