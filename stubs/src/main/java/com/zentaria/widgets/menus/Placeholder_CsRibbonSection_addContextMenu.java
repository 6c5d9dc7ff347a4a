// Placeholder for the unknown type of com.zentaria.widgets.menus.CsRibbonAndMainMenuManager.CsRibbonSection.addContextMenu(): replace it with the real type.
package com.zentaria.widgets.menus;

import com.zentaria.widgets.actions.CsAction;

public class Placeholder_CsRibbonSection_addContextMenu {
	public Placeholder_CsRibbonSection_addContextMenu() {
	}

	public void setActionSize(CsAction.ActionSize a0) {
	}

	public void setExpandable(boolean a0) {
	}
}
