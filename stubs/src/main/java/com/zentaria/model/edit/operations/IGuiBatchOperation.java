// Stand-in for the platform's com.zentaria.model.edit.operations.IGuiBatchOperation: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.edit.operations;

import com.zentaria.model.dbimodel.PropFeatureList;
import com.zentaria.widgets.menus.CsMenuManager;

public class IGuiBatchOperation {
	public IGuiBatchOperation() {
	}

	public void createContextMenu(PropFeatureList propfeaturelist, Object a1, CsMenuManager csmenumanager, String menuId) {
	}
}
