// Placeholder for the unknown type of com.zentaria.widgets.CsTable.getActionBar(): replace it with the real type.
package com.zentaria.widgets;

import com.zentaria.widgets.actions.CsAction;
import java.util.List;

public class Placeholder_CsTable_getActionBar {
	public Placeholder_CsTable_getActionBar() {
	}

	public List<CsAction> getActions() {
		return new java.util.ArrayList<>();
	}
}
