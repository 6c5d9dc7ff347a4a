// Placeholder for the unknown type of com.zentaria.widgets.menus.CsRibbonAndMainMenuManager.CsRibbonSection.addAction(): replace it with the real type.
package com.zentaria.widgets.menus;

public class Placeholder_CsRibbonSection_addAction {
	public Placeholder_CsRibbonSection_addAction() {
	}

	public void setTargetGuiType(Object a0) {
	}
}
