// Stand-in for the platform's com.zentaria.model.edit.operations.IGuiCommonFeatureOperation: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.edit.operations;

import com.zentaria.model.dbimodel.CommonFeature;
import com.zentaria.model.edit.util.GuiInfo;
import com.zentaria.model.savepoint.interfaces.IGeomSequence;
import com.zentaria.widgets.menus.CsMenuManager;

public interface IGuiCommonFeatureOperation extends IGuiOperation {
	public default CsMenuManager createContextMenu(CommonFeature feature, CsMenuManager menuManager, String menuGroup) {
		return null;
	}

	public default GuiInfo getGuiInfo(CommonFeature feature, IGeomSequence geomSequence) {
		return null;
	}

	public default String getIcon() {
		return null;
	}

	/** The feature's Settings toolbar; none by default. */
	public default com.zentaria.widgets.menus.CsToolBarManager createContextToolBar(CommonFeature feature, com.zentaria.gui.views.FeatureViewInfo viewInfo) {
		return null;
	}
}
