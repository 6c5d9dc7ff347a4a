// Placeholder for the unknown type of com.zentaria.widgets.menus.CsRibbonAndMainMenuInfo.setRibbon(): replace it with the real type.
package com.zentaria.widgets.menus;

public class Placeholder_CsRibbonAndMainMenuInfo_setRibbon {
	public Placeholder_CsRibbonAndMainMenuInfo_setRibbon() {
	}

	public Placeholder_CsRibbonAndMainMenuInfo_setRibbon_setMainMenu setMainMenu(boolean a0) {
		return null;
	}
}
