// Stand-in for the platform's com.zentaria.widgets.menus.CsRibbonAndMainMenuInfo: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets.menus;

public class CsRibbonAndMainMenuInfo {
	public CsRibbonAndMainMenuInfo() {
	}

	public Placeholder_CsRibbonAndMainMenuInfo_setRibbon setRibbon(boolean a0) {
		return null;
	}
}
