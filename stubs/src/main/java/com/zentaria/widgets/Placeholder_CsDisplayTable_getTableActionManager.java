// Placeholder for the unknown type of com.zentaria.widgets.CsDisplayTable.getTableActionManager(): replace it with the real type.
package com.zentaria.widgets;

import com.zentaria.widgets.actions.CsAction;

public class Placeholder_CsDisplayTable_getTableActionManager {
	public Placeholder_CsDisplayTable_getTableActionManager() {
	}

	public CsAction[] getActions() {
		return null;
	}
}
