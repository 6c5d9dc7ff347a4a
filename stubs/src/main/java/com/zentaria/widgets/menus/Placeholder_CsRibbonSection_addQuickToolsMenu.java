// Placeholder for the unknown type of com.zentaria.widgets.menus.CsRibbonAndMainMenuManager.CsRibbonSection.addQuickToolsMenu(): replace it with the real type.
package com.zentaria.widgets.menus;

public class Placeholder_CsRibbonSection_addQuickToolsMenu {
	public Placeholder_CsRibbonSection_addQuickToolsMenu() {
	}

	public void setTargetGui(Object a0) {
	}
}
