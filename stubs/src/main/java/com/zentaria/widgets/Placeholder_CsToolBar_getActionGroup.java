// Placeholder for the unknown type of com.zentaria.widgets.CsToolBar.getActionGroup(): replace it with the real type.
package com.zentaria.widgets;

import com.zentaria.widgets.actions.CsAction;

public class Placeholder_CsToolBar_getActionGroup {
	public Placeholder_CsToolBar_getActionGroup() {
	}

	public CsAction[] getActions() {
		return new CsAction[0];
	}
}
