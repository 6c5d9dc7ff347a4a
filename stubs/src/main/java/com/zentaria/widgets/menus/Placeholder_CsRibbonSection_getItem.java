// Placeholder for the unknown type of com.zentaria.widgets.menus.CsRibbonAndMainMenuManager.CsRibbonSection.getItem(): replace it with the real type.
package com.zentaria.widgets.menus;

public class Placeholder_CsRibbonSection_getItem {
	public Placeholder_CsRibbonSection_getItem() {
	}

	public void setTargetGuiType(Object a0) {
	}
}
