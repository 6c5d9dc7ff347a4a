// Stand-in for the platform's com.zentaria.model.edit.operations.IGuiMaterialOperation: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.edit.operations;

import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.widgets.menus.CsMenuManager;

public interface IGuiMaterialOperation extends IGuiOperation {
	public default CsMenuManager createFeatureContextMenu(PropFeature feature, CsMenuManager menuManager, String menuGroup) {
		return null;
	}

	public default CsMenuManager createListContextMenu(CsMenuManager menu, String prefix, boolean a2, boolean a3) {
		return null;
	}

	public default String getIcon() {
		return null;
	}
}
