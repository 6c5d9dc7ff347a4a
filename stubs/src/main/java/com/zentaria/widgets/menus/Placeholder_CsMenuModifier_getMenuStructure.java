// Placeholder for the unknown type of com.zentaria.widgets.menus.CsMenuModifier.getMenuStructure(): replace it with the real type.
package com.zentaria.widgets.menus;

import com.zentaria.widgets.actions.CsActionInfo;

public class Placeholder_CsMenuModifier_getMenuStructure {
	public Placeholder_CsMenuModifier_getMenuStructure() {
	}

	public void addAction(CsActionInfo csActionInfo, String pfn) {
	}
}
